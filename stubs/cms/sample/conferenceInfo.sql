INSERT INTO eveningTickets (pageID, title, date, weekday, starttime, endtime, appID) VALUES (110, 'Congress Dinner', '19 May 2017', 'Friday', '19:30', '23:00', 1);
