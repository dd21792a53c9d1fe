INSERT INTO "release" (releaseNumber) VALUES (1);
INSERT INTO sectionImages (imageID, sectionID, filename, android) VALUES (1, -2002, 'background.png', 1);
INSERT INTO sectionImages (imageID, sectionID, filename, android) VALUES (2, -1, 'floorplan1.png', 1);
