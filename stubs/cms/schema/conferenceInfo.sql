-- conferenceInfo.sqlite  (DataBaseHelperChecklist, opened read-write; template shipped empty)
CREATE TABLE conference (appID INTEGER, bcID INTEGER);
CREATE TABLE personalAgenda (pageID INTEGER, title TEXT, date TEXT, weekday TEXT, starttime TEXT, endtime TEXT, email TEXT);
CREATE TABLE eveningTickets (pageID INTEGER, title TEXT, date TEXT, weekday TEXT, starttime TEXT, endtime TEXT, appID INTEGER);
CREATE TABLE notes (ID INTEGER PRIMARY KEY AUTOINCREMENT, pageID INTEGER, notes TEXT);
CREATE TABLE Thumbs (pageID INTEGER);
CREATE TABLE briefcase (abstractID INTEGER);
CREATE TABLE abstractsRead (abstractID INTEGER);
CREATE TABLE onlineOffline (pageID INTEGER, pdf TEXT);
CREATE TABLE Voting (abstractID INTEGER, metaTwo TEXT, surname TEXT, title TEXT);
CREATE TABLE rewardCardLog (rewardID INTEGER);
CREATE TABLE feedbackSlide (feedbackID INTEGER, answer TEXT, sliderValue INTEGER);
CREATE TABLE history (deleteID INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, message TEXT, user TEXT, fromUser TEXT);
CREATE TABLE offlineMessage (deleteID INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, message TEXT, user TEXT, fromUser TEXT);
CREATE TABLE personalBC (firstname TEXT, surname TEXT, company TEXT, position TEXT, department TEXT, email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT, facebook TEXT, linkedin TEXT, description TEXT, qrcodeString TEXT);
CREATE TABLE contacts (contactID INTEGER PRIMARY KEY AUTOINCREMENT, firstname TEXT, surname TEXT, company TEXT, position TEXT, department TEXT, email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT, facebook TEXT, linkedin TEXT, description TEXT, notes TEXT);
CREATE TABLE exhibitors (contactID INTEGER PRIMARY KEY AUTOINCREMENT, firstname TEXT, surname TEXT, company TEXT, position TEXT, department TEXT, email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT, facebook TEXT, linkedin TEXT, description TEXT, notes TEXT);
