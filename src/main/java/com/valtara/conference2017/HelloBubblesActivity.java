/*
 * Shows one chat conversation, with the contact given by the "link" extra, using a local history
 * table and an XMPP chat. onCreate looks up the contact's name and starts startChatAsync. That
 * task opens the shared connection if there is none, then creates the Chat and its listener.
 * onCreate then builds the list from stored history. A Timer calls process() every 3 seconds, and
 * process() runs setListAdapter on the UI thread, so the list is rebuilt from the database each
 * time. Sending passes the text to the chat and then stores it as "You" in two tables, even when
 * the send fails. onDestroy cancels the timer.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class HelloBubblesActivity extends Activity {

    /**
     * Static, so it is shared by every instance of this screen; setListAdapter replaces it with a
     * fresh adapter on each refresh.
     */
    private static DiscussArrayAdapter adapter;
    private EditText editText1;
    private ListView lv;
    /**
     * Rows from getHistory: column 0 is parsed as the integer id, columns 1 and 2 go into
     * OneComment, and column 4 is compared with "You".
     */
    private static String[][] chatList;
    private ImageButton backButton;
    /**
     * Element 0 supplies the contact name for the header; the incoming-message listener overwrites
     * this array with the sender's lookup.
     */
    private static String[] nameList;
    String chatIDExtra;
    /**
     * Stays null until startChatAsync.onPostExecute succeeds; the send handler checks for that.
     */
    Chat chat;
    Integer deleteID;
    SharedPreferences settings;
    protected boolean _active = true;
    private ImageButton sendButton;
    private TextView infoText1;
    /**
     * Started in onCreate and cancelled in onDestroy; if it is not cancelled, refreshes keep
     * running after the screen is gone.
     */
    private Timer t;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);

        Bundle extras = getIntent().getExtras();
        // The contact id is reused for the name lookup, the history queries, the stored messages
        // and as the chat participant.
        chatIDExtra = extras.getString("link");

        //Grab the name of the user you are chatting with
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
        db.openDataBase();
        nameList = db.getName(chatIDExtra);
        db.close();
        infoText1 = (TextView) findViewById(R.id.info);
        // Assumes getName returns at least one element for this id.
        String message = "These are the messages you received from " + nameList[0] + "." + "\n" + "To delete messages press each item, use the enter key to send messages";
        infoText1.setText(message);
        editText1 = (EditText) findViewById(R.id.editText1);

        lv = (ListView) findViewById(R.id.listView1);
        // Chat setup is asynchronous, so the list is built and shown before the chat exists;
        // sending in that window hits the null-chat branch.
        startChat();
        setListAdapter();
        t = new Timer();
        //Refresh the message list every 3 seconds
        t.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                process();
            }
        }, 0, 3000);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns to ChatListing with search "0" and an empty searchResult, and closes
                // this screen so it is not left on the back stack.
                Intent intent = new Intent(HelloBubblesActivity.this, ChatListing.class);
                intent.putExtra("search", "0");
                intent.putExtra("searchResult", "");
                startActivity(intent);
                finish();
            }
        });

        sendButton = (ImageButton) findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the message is read and sent.
                imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                String chatmessage = editText1.getText().toString();
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                // get Internet status
                Boolean isInternetPresent = cd.isConnectingToInternet();
                // With no connection, only a toast is shown and nothing is stored.
                if (isInternetPresent == true) {
                    //send the message

                    int length = chatmessage.length();
                    if (length > 0) {
                        try {
                            // Throwing here sends the null-chat case into the same catch and toast
                            // as a failed send; execution then continues and the message is still
                            // stored below.
                            if (chat == null) throw new XMPPException("the chat is not set up yet"); // startChatAsync sets it up
                            chat.sendMessage(editText1.getText().toString());
                        } catch (XMPPException e) {
                            Toast.makeText(HelloBubblesActivity.this, "You do not have a connection", Toast.LENGTH_SHORT).show();
                        }
                        //store the message with the current time
                        Format formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
                        String s = formatter.format(Calendar.getInstance().getTime());

                        DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(HelloBubblesActivity.this, getString(R.string.dataPath));

                        dbC.openDataBase();
                        // The history row is what addItems reads back. The sender "You" makes it
                        // show as the user's own message on the next refresh. The same message is
                        // also written to the offline table.
                        dbC.insertHistory(s, chatmessage, chatIDExtra, "You");
                        dbC.insertOfflineMessages(s, chatmessage, chatIDExtra, "You");
                        dbC.close();
                        // Cleared only after a non-empty message has been handled; an empty field
                        // leaves the text as it was.
                        editText1.setText("");
                    } else {
                        Toast.makeText(HelloBubblesActivity.this, "You need to add a message before sending.", Toast.LENGTH_SHORT).show();
                    }
                } else Toast.makeText(HelloBubblesActivity.this, "No Internet Connectivity, this feature is only available when online.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        t.cancel(); // the list refresh ends with the screen
        super.onDestroy();
    }

    public void setListAdapter() {
        // A new adapter on every call, so each refresh fully rebuilds the list from the database
        // rather than appending to it.
        adapter = new DiscussArrayAdapter(HelloBubblesActivity.this, R.layout.listitem_discuss);
        adapter.clear();
        addItems();
        // Attaching the new adapter replaces the list's contents in one step.
        lv.setAdapter(adapter);
    }

    private void startChat() {
        new startChatAsync().execute();
    }

    private void process() {

        // The worker thread does nothing but post to the UI thread, so the database read in
        // setListAdapter runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // After call for background.. call for UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception during a refresh is swallowed, and the next timer tick
                        // tries again.
                        try {
                            setListAdapter();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }).start();
    }

    private void addItems() {
        DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(HelloBubblesActivity.this, getString(R.string.dataPath));
        dbC.openDataBase();
        chatList = dbC.getHistory(chatIDExtra);
        dbC.close();

        // Empty history gives an empty list.
        for (int i = 0; i < chatList.length; i++) {
            // The case-insensitive match on "You" sets the first OneComment argument to true (own
            // message); any other sender sets it to false.
            if (chatList[i][4].equalsIgnoreCase("You")) {
                // A non-numeric id throws here. During a timed refresh the catch in process()
                // absorbs it, but in onCreate nothing does.
                adapter.add(new OneComment(true, chatList[i][2], chatList[i][1], Integer.parseInt(chatList[i][0])));
            } else {
                adapter.add(new OneComment(false, chatList[i][2], chatList[i][1], Integer.parseInt(chatList[i][0])));

            }
        }
    }

    /**
     * Must be run once per screen, via startChat, before sending can work.
     */
    class startChatAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Opens the shared connection only if none exists; otherwise it reuses the existing
            // one. onPostExecute creates the chat whichever string is returned.
            if (CommonUtilities.connection == null) {
                settings = getSharedPreferences("releaseInfo", 0);
                // The login id comes from the "releaseInfo" preferences under "chatIDLogin", with
                // "none" when it is not set.
                CommonUtilities.setConnection(HelloBubblesActivity.this, settings.getString("chatIDLogin", "none"));
                return "success";
            } else return "fail";
        }

        protected void onPostExecute(final String Result) {
            // CommonUtilities' listener stores and announces each message that arrives

            try {
                // Runs on the UI thread after the background step. If the shared connection is
                // still null or creation fails, the catch shows a toast and chat stays null.
                chat = CommonUtilities.connection.getChatManager().createChat(chatIDExtra, new MessageListener() {
                    public void processMessage(Chat arg0, org.jivesoftware.smack.packet.Message arg1) {

                        Format formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
                        String s = formatter.format(Calendar.getInstance().getTime());
                        // Reduces the sender address to its bare form before the name lookup.
                        String fromName = StringUtils.parseBareAddress(arg1.getFrom());
                        String Body = arg1.getBody();
                        // Messages with a null body are ignored.
                        if (Body != null) {
                            DataBaseHelper db = new DataBaseHelper(HelloBubblesActivity.this, getString(R.string.dataPath));
                            db.openDataBase();
                            nameList = db.getName(fromName);
                            db.close();
                            // Safe to call from the listener's thread because process() posts the
                            // rebuild to the UI thread.
                            process(); // the message is stored by CommonUtilities' listener; show it
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(HelloBubblesActivity.this, "coming soon", Toast.LENGTH_SHORT).show();
            }
            // Looks up and clears the input field again once chat setup finishes.
            editText1 = (EditText) findViewById(R.id.editText1);
            editText1.setText("");
        }
    }

}
