// Local Parse server for the app: the appId and clientKey are the manifest's com.parse.* meta-data.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const seed = require('./seed.json');

const port = 1337;
const serverURL = `http://127.0.0.1:${port}/parse`;
const appId = 'countclickercase';
const masterKey = process.env.PARSE_MASTER_KEY || 'countclickercase-master';

const server = new ParseServer({
  databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/parse',
  appId,
  clientKey: 'countclickercase-client',
  masterKey,
  serverURL,
  // The app has no users: it creates its classes and uploads its meme files as the public.
  allowClientClassCreation: true,
  fileUpload: { enableForPublic: true },
  filesAdapter: new FSFilesAdapter(),
});

// The app only reads and likes BestTeam and Note rows, so a class with no rows gets the seed's.
async function seedIfAbsent() {
  const headers = { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' };
  for (const [className, rows] of Object.entries(seed)) {
    const res = await fetch(`${serverURL}/classes/${className}?limit=1`, { headers });
    if ((await res.json()).results.length > 0) continue;
    for (const row of rows) {
      await fetch(`${serverURL}/classes/${className}`, { method: 'POST', headers, body: JSON.stringify(row) });
    }
  }
}

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  // The seeded BestTeam rows point at these placeholder pictures.
  app.use('/images', express.static(`${__dirname}/images`));
  // The memes' pictures (the app's string memes_url), under the names JokesFragment appends.
  app.use('/memes', express.static(`${__dirname}/../stubs/memes`, { extensions: ['png'] }));
  app.listen(port, '127.0.0.1', async () => {
    await seedIfAbsent();
    console.log(`parse-server running on ${serverURL}`);
  });
});
