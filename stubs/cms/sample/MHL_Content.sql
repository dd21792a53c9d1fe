INSERT INTO apps (appID, appName, welcome, twitter, facebook, linkedIn, survey, activationMessage, tweet, chatHeader, rewardHeader)
VALUES (28, 'Conference 2017', 'Welcome to Conference 2017', 'http://127.0.0.1:8089/twitter', 'http://127.0.0.1:8089/facebook', 'http://127.0.0.1:8089/offers', 'Fill in the attendance survey to receive your certificate.', 'Please activate the app.', '#conf2017', 'Chat', 'Reward card');
INSERT INTO pages (pageID, appID, title) VALUES (301, 28, 'Special Offers');
INSERT INTO pageSections (sectionID, pageID, title) VALUES (3011, 301, 'Delegate offers');
INSERT INTO sectionText (sectionID, text, sort) VALUES (3011, '10% off at the congress bookshop.', 1);
