INSERT INTO events (eventID, eventName, eventDescription, welcomeMessage, ActivationMessage, eventWebsite, eventTwitter, eventFacebook, eventLinkedIn)
VALUES (1, 'Conference 2017', 'The annual conference', ' to Conference 2017', 'Please activate the app with the email and password of your registration.', 'http://127.0.0.1:8089/', 'http://127.0.0.1:8089/twitter', 'http://127.0.0.1:8089/facebook', 'http://127.0.0.1:8089/linkedin');
INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL) VALUES (1, '/uploads/sponsor1.png');
INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL) VALUES (2, '/img/pages/sponsor2.png');
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, phoneNumber, workPhoneNumber, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (12, 'anna.berg@mail.example', 'Anna', 'Berg', 'Nordic Health', 'Cardiologist', '+46 70 1234567', '+46 8 5550100', '/img/profiles/anna.png', 'key-anna-12', 0, 0);
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, pictureThumbnailURL, aboutMe, userAPIKey, registrationStatus, ChatDisplay)
VALUES (20, 'marco.rossi@mail.example', 'Marco', 'Rossi', 'Milan Heart Institute', 'Professor of Cardiology', '/img/profiles/marco.png', 'Marco leads the heart failure programme.', 'key-marco-20', 1, 0);
UPDATE users SET linkedIn = 'http://127.0.0.1:8089/marco/linkedin', tweetHandle = '#marcorossi' WHERE id = 20;
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (21, 'lena.vogel@mail.example', 'Lena', 'Vogel', 'Vienna Clinic', 'Guest of honour', '/img/profiles/lena.png', 'key-lena-21', 0, 0);
INSERT INTO role_user (user_id, role_id) VALUES (20, 10);
INSERT INTO role_user (user_id, role_id) VALUES (21, 9);
INSERT INTO role_user (user_id, role_id) VALUES (12, 4);
INSERT INTO usersToEvents (userID) VALUES (12);
INSERT INTO pages (pageID, pageMainImgURL, pageTitle, pageSubTitle, pageType, pageContent, sessionTimeStart, sessionTimeFinish, enableNotes, enableFeedback, feedbackFormURL, enableVoting, votingFormURL, enableQuestion, addWebsite, addWebsiteURL)
VALUES (101, '/img/pages/keynote.png', 'Opening Keynote', 'Main Hall', 'session', '<p>The conference opens.</p>', '2017-05-18 09:00:00', '2017-05-18 10:00:00', 1, 1, 'http://127.0.0.1:8089/feedback/view/1', 1, 'http://127.0.0.1:8089/vote/101', 1, 1, 'http://127.0.0.1:8089/keynote');
INSERT INTO speakersToPages (userID, pageID) VALUES (20, 101);
INSERT INTO abstractsToPages (abstractID, pageID) VALUES (501, 101);
INSERT INTO pages (pageID, pageMainImgURL, pageTitle, pageSubTitle, pageType, pageContent, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (15, '', 'Venue', 'Congress Centre', 'page', '<p>The congress centre is next to the station.</p>', 0, 0, 0, 0, 0);
INSERT INTO pages (pageID, pageMainImgURL, pageTitle, pageSubTitle, pageType, pageContent, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (42, '', 'Basic Training', 'Course', 'page', '<p>The basic training course.</p>', 0, 0, 0, 0, 0);
INSERT INTO attendiesToPages (userID, pageID) VALUES (12, 101);
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, itemExternalLink) VALUES (7, 0, 0, 'external', 'Pre-course', 1, 'http://127.0.0.1:8089/precourse');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, itemExternalLink) VALUES (8, 0, 0, 'external', 'Post-course', 2, 'http://127.0.0.1:8089/postcourse');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (20, 0, 0, 'parent', 'Programme', '', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (201, 20, 0, 'parent', 'Thursday 18 May', 'Day one', 1, 1, '3');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, userType, AppButtonID) VALUES (202, 20, 0, 'list-users', 'Speakers', '', 2, 1, 10, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, abstractID, AppButtonID) VALUES (203, 20, 0, 'abstract', 'Congress guide', '', 3, 1, 501, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (204, 20, 15, 'page', 'Venue', '', 4, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (2011, 201, 0, 'parent', 'Morning', 'Sessions before lunch', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, showOnApp, AppButtonID) VALUES (2012, 201, 101, 'page', 'Opening Keynote', 2, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, showOnApp, AppButtonID) VALUES (2013, 201, 999, 'page', 'Poster walk', 3, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (20111, 2011, 0, 'parent', 'Hall A', 'Plenary', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (201111, 20111, 0, 'parent', 'Keynotes', 'Invited talks', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, showOnApp, AppButtonID) VALUES (2011111, 201111, 101, 'page', 'Opening Keynote', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (12, 0, 0, 'parent', 'Exhibitor/Sponsors', '', 2, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (121, 12, 0, 'parent', 'Exhibition Hall', 'Stands 1 to 40', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, showOnApp, AppButtonID) VALUES (1211, 121, 15, 'page', 'Venue', 1, 1, '');
INSERT INTO abstracts (abstractID, abstractTitle, abstractAuthor, abstractContent, abstractType, abstractSearchOne, abstractSearchTwo, abstractPageOrder, internalURL) VALUES (501, 'Congress guide', 'Organisers', 'The guide to the congress.', 'abstract', 'P1', 'guide', 1, '/uploads/docs/guide501.pdf');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (161, 16, 0, 'parent', 'Workshops', 'Hands-on sessions', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (162, 16, 101, 'page', 'Opening Keynote', '', 2, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, itemExternalLink, AppButtonID) VALUES (163, 16, 0, 'external', 'Live stream', 'Watch online', 3, 1, 'http://127.0.0.1:8089/live', '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, feedbackFormID, AppButtonID) VALUES (164, 16, 0, 'internal-feedback', 'Rate the congress', 'Feedback', 4, 1, 3, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, abstractID, AppButtonID) VALUES (165, 16, 0, 'abstract', 'Congress guide', 'PDF', 5, 1, 501, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (1611, 161, 0, 'parent', 'Simulation', 'Skills lab', 1, 1, '');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (1612, 161, 15, 'page', 'Venue', '', 2, 1, '');
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (13, 'carl.adams@mail.example', 'Carl', 'Adams', 'Leeds General', 'Nurse Specialist', '/img/profiles/lena.png', 'key-carl-13', 0, 0);
INSERT INTO users (id, email, firstName, lastName, company, jobTitle, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (14, 'dana.cole@mail.example', 'Dana', 'Cole', 'Boston Heart', 'Fellow', '/img/profiles/lena.png', 'key-dana-14', 0, 0);
INSERT INTO users (id, email, firstName, lastName, company, companyDescription, jobTitle, pictureThumbnailURL, userAPIKey, registrationStatus, ChatDisplay)
VALUES (30, 'sales@medtech.example', 'Ola', 'Nordmann', 'MedTech AB', 'Cardiac monitors', 'Sales', '/img/profiles/marco.png', 'key-medtech-30', 0, 0);
INSERT INTO role_user (user_id, role_id) VALUES (13, 4);
INSERT INTO role_user (user_id, role_id) VALUES (14, 4);
INSERT INTO role_user (user_id, role_id) VALUES (30, 5);
INSERT INTO pages (pageID, pageTitle, pageSubTitle, pageType, pageContent, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (302, 'Simulation lab', 'Lab A', 'session', '<p>Practise on the simulators.</p>', 0, 0, 0, 0, 0);
UPDATE pages SET sessionTimeStart = '2017-05-19 14:00:00', sessionTimeFinish = '2017-05-19 15:30:00' WHERE pageID = 302;
INSERT INTO pages (pageID, pageTitle, pageSubTitle, pageType, pageContent, sessionTimeStart, sessionTimeFinish, enableNotes, enableFeedback, feedbackFormURL, enableVoting, enableQuestion, addWebsite)
VALUES (110, 'Congress Dinner', 'Castle', 'session', '<p>Dinner at the castle.</p>', '2017-05-19 19:30:00', '2017-05-19 23:00:00', 0, 1, 'http://127.0.0.1:8089/feedback/view/9', 0, 0, 0);
INSERT INTO abstracts (abstractID, abstractTitle, abstractAuthor, abstractContent, abstractType, abstractSearchOne, abstractSearchTwo, abstractPageOrder, internalURL) VALUES (502, 'Heart failure trial results', 'Rossi', 'Results of the trial.', 'abstract', 'P2', 'trial', 2, '/uploads/docs/trial502.pdf');
INSERT INTO abstracts (abstractID, abstractTitle, abstractAuthor, abstractContent, abstractType, abstractSearchOne, abstractSearchTwo, abstractPageOrder, internalURL) VALUES (503, 'Registry of valves', 'Berg', '<p>The valve registry has 900 patients.</p>', 'abstract', 'P3', 'registry', 3, '/uploads/docs/registry503.html');
INSERT INTO abstractsToPages (abstractID, pageID) VALUES (502, 101);
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, itemExternalLink) VALUES (18, 0, 0, 'external', 'Abstract book', 3, 'http://127.0.0.1:8089/abstracts');
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemOrder, itemExternalLink) VALUES (19, 0, 0, 'external', 'Presentations', 4, 'http://127.0.0.1:8089/presentations');
INSERT INTO pages (pageID, pageTitle, pageSubTitle, pageType, pageContent, sessionTimeStart, sessionTimeFinish, enableNotes, enableFeedback, enableVoting, enableQuestion, addWebsite)
VALUES (120, 'Nurses'' Forum', 'Room 2', 'session', '<p>Nursing in heart failure.</p>', '2017-05-18 14:00:00', '2017-05-18 15:00:00', 0, 0, 0, 0, 0);
INSERT INTO attendiesToPages (userID, pageID) VALUES (12, 120);
INSERT INTO menuItems (menuItemID, parentID, pageID, menuItemType, itemTitle, itemSubTitle, itemOrder, showOnApp, AppButtonID) VALUES (166, 16, 120, 'page', 'Nurses'' Forum', '', 6, 1, '');
INSERT INTO abstractsToUsers (abstractID, userID) VALUES (502, 20);
