-- database-download.sqlite  (DataBaseHelperNEW, opened read-write)
CREATE TABLE events (eventID INTEGER PRIMARY KEY, eventName TEXT, eventDescription TEXT, welcomeMessage TEXT, ActivationMessage TEXT, eventWebsite TEXT, eventHoldingURL TEXT, FeedbackFormURL TEXT, eventTwitter TEXT, eventTwitterMessage TEXT, eventFacebook TEXT, eventLinkedIn TEXT, eventYouTube TEXT, eventFlickr TEXT);
CREATE TABLE menuItems (menuItemID INTEGER PRIMARY KEY, parentID INTEGER, pageID INTEGER, menuItemType TEXT NOT NULL, itemTitle TEXT, itemSubTitle TEXT, itemOrder INTEGER, showOnApp INTEGER, userType INTEGER, itemBG TEXT, itemImage TEXT, itemExternalLink TEXT, abstractID INTEGER, feedbackFormID INTEGER, AppButtonID TEXT NOT NULL DEFAULT '');
CREATE TABLE pages (pageID INTEGER PRIMARY KEY, pageTitle TEXT, pageSubTitle TEXT, pageType TEXT, pageContent TEXT, pageMainImgURL TEXT, sessionTimeStart TEXT, sessionTimeFinish TEXT, enableNotes INTEGER, enableFeedback INTEGER, feedbackFormURL TEXT, enableVoting INTEGER, votingFormURL TEXT, enableQuestion INTEGER, addWebsite INTEGER, addWebsiteURL TEXT);
CREATE TABLE users (id INTEGER PRIMARY KEY, email TEXT, firstName TEXT, lastName TEXT, company TEXT, companyDescription TEXT, jobTitle TEXT, phoneNumber TEXT, workPhoneNumber TEXT, website TEXT, twitter TEXT, facebook TEXT, linkedIn TEXT, tweetHandle TEXT, aboutMe TEXT, pictureThumbnailURL TEXT, userAPIKey TEXT, userTags TEXT, registrationStatus INTEGER, ChatDisplay INTEGER, locationX REAL, locationY REAL);
CREATE TABLE role_user (user_id INTEGER, role_id INTEGER);
CREATE TABLE usersToEvents (userID INTEGER);
CREATE TABLE attendiesToPages (userID INTEGER, pageID INTEGER);
CREATE TABLE speakersToPages (userID INTEGER, pageID INTEGER);
CREATE TABLE feedbackForm (feedbackFormID INTEGER PRIMARY KEY, itemExternalLink TEXT);
CREATE TABLE sponsorGraphics (sponsorGraphicID INTEGER PRIMARY KEY, iphone5GraphicURL TEXT);
CREATE TABLE abstracts (abstractID INTEGER PRIMARY KEY, abstractTitle TEXT, abstractAuthor TEXT, abstractContent TEXT, abstractType TEXT, abstractSearchOne TEXT, abstractSearchTwo TEXT, abstractPageOrder INTEGER, internalURL TEXT, allowingSharing INTEGER);
CREATE TABLE abstractsToPages (abstractID INTEGER, pageID INTEGER);
CREATE TABLE abstractsToUsers (abstractID INTEGER, userID INTEGER);
