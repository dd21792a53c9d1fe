INSERT INTO apps (appID, appName, welcome, twitter, facebook, linkedIn, survey, activationMessage, tweet, chatHeader, rewardHeader)
VALUES (28, 'Conference 2017', 'Welcome to Conference 2017', 'http://127.0.0.1:8089/twitter', 'http://127.0.0.1:8089/facebook', 'http://127.0.0.1:8089/offers', 'Fill in the attendance survey to receive your certificate.', 'Please activate the app.', '#conf2017', 'Chat', 'Reward card');
INSERT INTO pages (pageID, appID, title) VALUES (301, 28, 'Special Offers');
INSERT INTO pageSections (sectionID, pageID, title) VALUES (3011, 301, 'Delegate offers');
INSERT INTO sectionText (sectionID, text, sort) VALUES (3011, '10% off at the congress bookshop.', 1);
INSERT INTO CMS_SESSIONS (sessionID, sessionName, sessionDay, Weekday, sessionStart, sessionEnd, locationName, sessionSummary, notes, feedbackLink, abstractLink, abstractID, KeypadVoting, Question, www, CMS_ParentID, parentMenuID, Session, Start, "End", Location)
VALUES (701, 'Heart Failure Update', '18 May 2017', 'Thursday', '11:00', '12:30', 'Hall B', 'New guidelines in heart failure.', 'on', 'on', 'http://127.0.0.1:8089/uploads/docs/guide501.pdf', '501', 'on', 'on', 'http://127.0.0.1:8089/hf', 7, 7, 'Heart Failure Update', '11:00', '12:30', 'Hall B');
INSERT INTO EF_Persons (personID, firstName, lastName, title, jobTitle, email, notes, feedbackLink, abstractLink, abstractID, KeypadVoting, Question, appointment, pictureURL, bio, image, featured)
VALUES (801, 'Marco', 'Rossi', 'Prof.', 'Professor of Cardiology', 'marco.rossi@mail.example', 'off', 'off', 'none', '0', 'off', 'off', 'off', '', 'Marco leads the heart failure programme.', 'marco.png', '1');
INSERT INTO menuItems (menuItemID, menuID, parentMenuItemID, appID, pageID, title, type, sponsorScreen, listingPhoto, sortOrder, titleInfo, pdf) VALUES (9001, 1, 1611, 28, 302, 'Simulation lab', 0, 0, '/img/profiles/marco.png', 1, 'Lab A', 'off');
INSERT INTO pages (pageID, appID, title) VALUES (302, 28, 'Simulation lab');
INSERT INTO pageSections (sectionID, pageID, title, notes, feedbackLink, abstractLink, abstractID, KeypadVoting, Question, tweet, www) VALUES (3021, 302, 'Simulation lab', 'off', 'off', 'none', '0', 'off', 'off', 'off', 'off');
INSERT INTO sectionText (sectionID, text, sort) VALUES (3021, 'Practise on the simulators.', 1);
INSERT INTO pageSections (sectionID, pageID, title, notes, feedbackLink, abstractLink, abstractID, KeypadVoting, Question, tweet, www) VALUES (3031, 303, 'Poster walk', 'off', 'off', 'none', '0', 'off', 'off', 'off', 'off');
INSERT INTO pageMeta (pageID, lat, long, phone, email, mapTitle, mapSubTitle, isBar, isRestaurant, isActivity, isTravel, isEntertainment, isMedical, isShop) VALUES (302, 51.5, -0.12, '', '', 'Simulation lab', 'Lab A', 0, 0, 0, 0, 0, 0, 0);
INSERT INTO pageMeta (pageID, lat, long, phone, email, mapTitle, mapSubTitle, isBar, isRestaurant, isActivity, isTravel, isEntertainment, isMedical, isShop) VALUES (303, 51.6, -0.13, '', '', 'Poster walk', 'Hall B', 0, 0, 0, 0, 0, 0, 0);
INSERT INTO sectionImages (sectionID, filename) VALUES (301, 'keynote.png');
INSERT INTO pages (pageID, appID, title) VALUES (401, 4, 'Special Offers');
INSERT INTO pageSections (sectionID, pageID, title) VALUES (4011, 401, 'Partner offers');
INSERT INTO sectionText (sectionID, text, sort) VALUES (4011, 'Free museum entry with your badge.', 1);
INSERT INTO menuItems (menuItemID, menuID, parentMenuItemID, appID, pageID, title, type, sponsorScreen, listingPhoto, sortOrder, titleInfo, pdf) VALUES (9101, 1, 18697, 28, 302, 'Simulation lab', 0, 0, '', 1, '', 'off');
INSERT INTO agenda (pageID, title, date, weekday, starttime, endtime, xvalue, yvalue, floorplan, ThumbCount, exhibition) VALUES (701, 'Heart Failure Update', '18 May 2017', 'Thursday', '11:00', '12:30', 30, 50, 'exhibition', '0', 1);
INSERT INTO menuItems (menuItemID, menuID, parentMenuItemID, appID, pageID, title, type, sponsorScreen, listingPhoto, sortOrder, titleInfo, pdf) VALUES (9002, 1, 1611, 28, 0, 'Skills stations', 0, 0, '', 2, 'Stations', 'off');
