INSERT INTO events (eventID, eventName, eventDescription, welcomeMessage, ActivationMessage, eventWebsite, eventTwitter, eventFacebook, eventLinkedIn)
VALUES (1, 'Conference 2017', 'The annual conference', ' to Conference 2017', 'Please activate the app with the email and password of your registration.', 'http://127.0.0.1:8089/', 'http://127.0.0.1:8089/twitter', 'http://127.0.0.1:8089/facebook', 'http://127.0.0.1:8089/linkedin');
INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL) VALUES (1, '/uploads/sponsor1.png');
INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL) VALUES (2, '/img/pages/sponsor2.png');
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, phoneNumber, workPhoneNumber, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (12, 'anna.berg@mail.example', 'Anna', 'Berg', 'Nordic Health', 'Cardiologist', '+46 70 1234567', '+46 8 5550100', '/img/profiles/anna.png', 'key-anna-12', 0, 0);
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, pictureThumbnailURL, aboutMe, userAPIKey, registrationStatus, ChatDisplay)
VALUES (20, 'marco.rossi@mail.example', 'Marco', 'Rossi', 'Milan Heart Institute', 'Professor of Cardiology', '/img/profiles/marco.png', 'Marco leads the heart failure programme.', 'key-marco-20', 1, 0);
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (21, 'lena.vogel@mail.example', 'Lena', 'Vogel', 'Vienna Clinic', 'Guest of honour', '/img/profiles/lena.png', 'key-lena-21', 0, 0);
INSERT INTO role_user (user_id, role_id) VALUES (20, 10);
INSERT INTO role_user (user_id, role_id) VALUES (21, 9);
INSERT INTO role_user (user_id, role_id) VALUES (12, 4);
INSERT INTO usersToEvents (userID) VALUES (12);
INSERT INTO pages (pageID, pageMainImgURL, pageTitle, pageSubTitle, pageType, pageContent, sessionTimeStart, sessionTimeFinish, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (101, '', 'Opening Keynote', 'Main Hall', 'session', '<p>The conference opens.</p>', '2017-05-18 09:00:00', '2017-05-18 10:00:00', 1, 0, 0, 0, 0);
INSERT INTO pages (pageID, pageMainImgURL, pageTitle, pageSubTitle, pageType, pageContent, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (15, '', 'Venue', 'Congress Centre', 'page', '<p>The congress centre is next to the station.</p>', 0, 0, 0, 0, 0);
INSERT INTO pages (pageID, pageMainImgURL, pageTitle, pageSubTitle, pageType, pageContent, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (42, '', 'Basic Training', 'Course', 'page', '<p>The basic training course.</p>', 0, 0, 0, 0, 0);
INSERT INTO attendiesToPages (userID, pageID) VALUES (12, 101);
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, itemExternalLink) VALUES (7, 0, 0, 'external', 'Pre-course', 1, 'http://127.0.0.1:8089/precourse');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, itemExternalLink) VALUES (8, 0, 0, 'external', 'Post-course', 2, 'http://127.0.0.1:8089/postcourse');
