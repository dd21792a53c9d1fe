INSERT INTO "release" (releaseNumber) VALUES (1);
INSERT INTO sectionImages (imageID, sectionID, filename, android) VALUES (1, -2002, 'background.png', 1);
INSERT INTO sectionImages (imageID, sectionID, filename, android) VALUES (2, -1, 'floorplan1.png', 1);
INSERT INTO Events (eventID, event, eventdate, eventlink, startdate, endate, eventEnd, description, message) VALUES (1, 'Welcome Reception', '18/05/2017', 'http://127.0.0.1:8089/reception', '18/05/2017', '18/05/2017', '18/05/2017', 'Drinks at the town hall', 'The mayor welcomes the delegates.');
INSERT INTO Events (eventID, event, eventdate, eventlink, startdate, endate, eventEnd, description, message) VALUES (2, 'City Run', '19/05/2017', 'http://127.0.0.1:8089/run', '19/05/2017', '19/05/2017', '19/05/2017', 'off', '');
INSERT INTO Events (eventID, event, eventdate, eventlink, startdate, endate, eventEnd, description, message) VALUES (3, 'Congress Dinner', '19/05/2017', 'off', '19/05/2017', '19/05/2017', '19/05/2017', 'Dinner at the castle', '');
