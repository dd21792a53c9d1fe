-- MHL_Content.sqlite  (DataBaseHelper, opened read-only)
CREATE TABLE apps (appID INTEGER PRIMARY KEY, appName TEXT, welcome TEXT, welcomeNR TEXT, greeting TEXT, greetingNR TEXT, twitter TEXT, facebook TEXT, linkedIn TEXT, survey TEXT, activationMessage TEXT, exhibitionMap TEXT, tweet TEXT, chatHeader TEXT, rewardHeader TEXT);
CREATE TABLE pages (pageID INTEGER PRIMARY KEY, appID INTEGER, title TEXT);
CREATE TABLE pageSections (sectionID INTEGER PRIMARY KEY, pageID INTEGER, title TEXT, notes TEXT, feedbackLink TEXT, abstractLink TEXT, abstractID TEXT, KeypadVoting TEXT, Question TEXT, tweet TEXT, www TEXT);
CREATE TABLE sectionText (sectionID INTEGER, text TEXT, sort INTEGER);
CREATE TABLE sectionImages (sectionID INTEGER, filename TEXT);
CREATE TABLE menuItems (menuItemID INTEGER PRIMARY KEY, menuID INTEGER, parentMenuItemID INTEGER, appID INTEGER, pageID INTEGER, title TEXT, type INTEGER, sponsorScreen INTEGER, listingPhoto TEXT, sortOrder INTEGER, surname TEXT, firstname TEXT, titleInfo TEXT, pdf TEXT);
CREATE TABLE pageMeta (pageID INTEGER PRIMARY KEY, lat REAL, long REAL, phone TEXT, email TEXT, mapTitle TEXT, mapSubTitle TEXT, isBar INTEGER, isRestaurant INTEGER, isActivity INTEGER, isTravel INTEGER, isEntertainment INTEGER, isMedical INTEGER, isShop INTEGER);
CREATE TABLE agenda (pageID INTEGER PRIMARY KEY, title TEXT, date TEXT, weekday TEXT, starttime TEXT, endtime TEXT, xvalue INTEGER, yvalue INTEGER, floorplan TEXT, ThumbCount TEXT, exhibition INTEGER);
CREATE TABLE pdf (windowID INTEGER, sort INTEGER, title TEXT, description TEXT, link TEXT);
CREATE TABLE map (sort INTEGER, title TEXT, subtitle TEXT, lat REAL, longi REAL);
CREATE TABLE businesscard (bcID INTEGER PRIMARY KEY, chatID TEXT, login TEXT, email TEXT, firstname TEXT, surname TEXT, Country TEXT, Category TEXT, image TEXT, comment TEXT, token TEXT, logged INTEGER, delegateID INTEGER, ChatDisplay INTEGER);
CREATE TABLE registeredUser (email TEXT, name TEXT, color TEXT);
CREATE TABLE personalAgenda (userID INTEGER, agendaID INTEGER);
CREATE TABLE RewardCard (rewardID INTEGER, Question TEXT, Answer TEXT);
CREATE TABLE Events (eventID INTEGER PRIMARY KEY, event TEXT, eventdate TEXT, eventlink TEXT, startdate TEXT, endate TEXT);
CREATE TABLE CMS_SESSIONS (sessionID INTEGER PRIMARY KEY, sessionName TEXT, sessionDay TEXT, Weekday TEXT, sessionStart TEXT, sessionEnd TEXT, locationName TEXT, sessionSummary TEXT, notes TEXT, feedbackLink TEXT, abstractLink TEXT, abstractID TEXT, KeypadVoting TEXT, Question TEXT, www TEXT,
                           CMS_ParentID INTEGER, parentMenuID INTEGER, Session TEXT, Start TEXT, "End" TEXT, Location TEXT);
CREATE TABLE EF_Persons (personID INTEGER PRIMARY KEY, firstName TEXT, lastName TEXT, title TEXT, jobTitle TEXT, email TEXT, notes TEXT, feedbackLink TEXT, abstractLink TEXT, abstractID TEXT, KeypadVoting TEXT, Question TEXT, appointment TEXT, pictureURL TEXT, bio TEXT, image TEXT, featured TEXT);
CREATE TABLE EF_persons_sessions (personID INTEGER, sessionID INTEGER);
CREATE TABLE SpeakerPages (speakerID INTEGER, pageID INTEGER);
CREATE TABLE SpeakerAbstract (speakerID INTEGER, abstractID INTEGER);
CREATE TABLE abstractListing (pageID INTEGER, abstractID INTEGER);
CREATE TABLE abstracts (abstractID INTEGER PRIMARY KEY, title TEXT, firstname TEXT, surname TEXT, link TEXT, metaOne TEXT, metaTwo TEXT, metaThree TEXT);
