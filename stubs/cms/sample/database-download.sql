INSERT INTO events (eventID, eventName, eventDescription, welcomeMessage, ActivationMessage, eventWebsite, eventTwitter, eventFacebook, eventLinkedIn)
VALUES (1, 'Conference 2017', 'The annual conference', ' to Conference 2017', 'Please activate the app with the email and password of your registration.', 'http://127.0.0.1:8089/', 'http://127.0.0.1:8089/twitter', 'http://127.0.0.1:8089/facebook', 'http://127.0.0.1:8089/linkedin');
INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL) VALUES (1, '/uploads/sponsor1.png');
INSERT INTO sponsorGraphics (sponsorGraphicID, iphone5GraphicURL) VALUES (2, '/img/pages/sponsor2.png');
