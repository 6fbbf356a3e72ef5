/*
 * Connects a native game engine to Google Play Games sign-in, leaderboards, achievements and
 * Snapshot cloud saves, and to ACTION_SEND sharing of images and text. Requests arrive through
 * sendMessage, are queued on MessageHandler and are handled later in dispatchMessage, which acts
 * at once when signed in or records pendingAction and starts interactive sign-in. A successful
 * sign-in result for request 9001 reaches initClients, which builds the clients, sets signedIn and
 * replays the recorded request through sendPendingMessages. Results go back to native code through
 * the static callbacks in Native, and the client fields stay null until initClients runs and after
 * clearClients.
 */
package biz.gallelor.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.magiccubegames.killthedictator.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class Gamecenter extends FragmentActivity {

        /**
         * Display name of the current player, filled asynchronously by initClients; it stays null
         * until that lookup succeeds, and is set back to null if the lookup fails.
         */
        private String playerName = null;
        private AchievementsClient achievementsClient;
        private EventsClient eventsClient;
        private LeaderboardsClient leaderboardsClient;
        private PlayersClient playersClient;
        /**
         * True only between initClients and clearClients; isSignedIn also requires a cached
         * signed-in account.
         */
        private boolean signedIn;
        private GoogleSignInClient signInClient;
        /**
         * Built during construction, so it uses the Looper of the thread that constructs the
         * activity, and it holds this activity only weakly.
         */
        MessageHandler messageHandler = new MessageHandler(this);
        /**
         * 0 means nothing is waiting; 1 shows leaderboard pendingName, 2 shows achievements, 3
         * saves pendingData to the cloud and 4 loads from it. Set in dispatchMessage and reset by
         * sendPendingMessages.
         */
        int pendingAction = 0; // action to resume after sign-in
        String pendingName; // leaderboard to show after sign-in
        /**
         * Filled by sendMessage(int, byte[]); dispatchMessage case 6 reads the save payload from
         * here because that message carries no bytes.
         */
        byte[] pendingData; // cloud save / load
        /**
         * Save and load use this one name, so both touch a single cloud slot.
         */
        String snapshotName = "snapshotName";
        /**
         * Written by loadCloudData's failure listener and continuation, then read by its
         * completion listener to decide whether the task result holds data.
         */
        boolean cloudLoaded;


// LEADERBOARDS

        public void showAllLeaderboards() {
            // Needs leaderboardsClient from initClients, so callers check isSignedIn first; a
            // failure to get the intent is ignored and native code hears nothing.
            this.leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    Gamecenter.this.startActivityForResult(intent, 5001);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        }

        public void showLeaderboard(String leaderboardID) {
            // Opens the all-time public view of one board, as loadLeaderboardScore also queries.
            this.leaderboardsClient.getLeaderboardIntent(leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    Gamecenter.this.startActivityForResult(intent, 5001);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        }

        public void submitScore(String leaderboardID, int score) {
            // No result is awaited or reported back to native code.
            this.leaderboardsClient.submitScore(leaderboardID, score);
        }

        public void loadLeaderboardScore(String leaderboardID) {
            // Passing this activity ties the listeners to its lifecycle, so they are removed if
            // the activity stops before the load finishes.
            this.leaderboardsClient.loadCurrentPlayerLeaderboardScore(leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(this, new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                @Override
                public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreData) {
                    // Defaults sent when no score entry comes back: rank 0, score 0 and the
                    // placeholder name.
                    long rank = 0;
                    long scoreVal = 0;
                    String playerName = "name";
                    if (leaderboardScoreData != null) {
                        LeaderboardScore firstScore = leaderboardScoreData.get();
                        if (firstScore != null) {
                            rank = firstScore.getRank();
                            scoreVal = firstScore.getRawScore();
                            playerName = firstScore.getScoreHolderDisplayName();
                        }
                    }
                    // Packs three newline-separated fields, e.g. display name Sam with raw score
                    // 1500 at rank 3 gives "Sam\n1500\n3".
                    Native.nativeLeaderboard((playerName + "\n" + scoreVal + "\n" + rank).getBytes());
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The literal bytes of "null" mark a failed load; dispatchMessage case 8 sends
                    // the same marker when not signed in.
                    Native.nativeLeaderboard("null".getBytes());
                }
            });
        }

// shares & saves image

    void saveBitmap(Bitmap bmp, String fileLocation){

        // The quality argument 100 has no effect on lossless PNG. Any exception, such as an
        // unwritable path, is only printed, so callers get no failure signal.
        try
        {
             /* Open a file for writing */
             File file = new File(fileLocation);
             OutputStream output = new FileOutputStream(file);
             /* Write bitmap to file as PNG. */
             bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
             output.flush();
             output.close();
        }
        catch (Exception e)
        {
             e.printStackTrace();
        }

    }

    /**
     * Sends the PNG at fileLocation to the first activity whose package or class name contains
     * app, or else offers a chooser. Both are started from Main.main with request code 2005, the
     * code onActivityResult maps to nativeFBPublishCB.
     */
    void shareImage(String app, String fileLocation){

            try{
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");

                PackageManager pm = getPackageManager();
                // Only activities that accept an image/png send are candidates; with none
                // installed the method returns without launching anything or calling back.
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                if (activityList.isEmpty())      return;

                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                // Attach the image file
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileLocation)));
                // Convert to lower case, will make the search case insensitive
                for (final ResolveInfo app0 : activityList) {
                    // Only the installed names are lowercased, so app must already be lowercase to
                    // match, e.g. app "mail" matches a package named com.example.mail.
                    if ((app0.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(app))
                            || (app0.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(app)))  {
                        // Send directly to the matching app
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Targeting the exact component skips the chooser; the first match in the
                        // list wins.
                        final ComponentName name = new ComponentName(app0.activityInfo.packageName, app0.activityInfo.name);
                        shareIntent.setComponent(name);
                        Main.main.startActivityForResult(shareIntent, 2005);
                        return;
                    }
                }
                // App not installed...
                Main.main.startActivityForResult(Intent.createChooser(shareIntent, "Select app to share"), 2005);
                return;
            }
            catch(Exception e){
                // Errors are only logged; no share callback is sent to native code.
                Log.e("VM", "Exception while sending image on" + app + " " + e.getMessage());
            }


    }

    // shares a text (invite message)
    void shareText(String app, String text){

                // Same matching and launch as shareImage, but the payload is plain text in
                // EXTRA_TEXT.
                try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    final PackageManager pm = getPackageManager();
                    final List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                    if (activityList.isEmpty())      return;

                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    // Convert to lower case, will make the search case insensitive
                    for (final ResolveInfo app0 : activityList) {
                        if ((app0.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(app))
                                || (app0.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(app)))  {
                            // Send directly to the matching app
                            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            final ComponentName name = new ComponentName(app0.activityInfo.packageName, app0.activityInfo.name);
                            shareIntent.setComponent(name);
                            Main.main.startActivityForResult(shareIntent, 2005);
                            return;
                        }
                    }
                    // App not installed...
                    Main.main.startActivityForResult(Intent.createChooser(shareIntent, "Select app to share"), 2005);
                }
                catch(Exception e){
                    Log.e("VM", "Exception while sending image on" + app + " " + e.getMessage());
                }

    }

// ACHIEVEMENTS

        public void showAchievements() {
        // Like the leaderboard views, this needs achievementsClient, which exists only after
        // initClients.
        this.achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, 5001);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
        }

        public void unlockAchievement(String achievementID) {
            // Not awaited; dispatchMessage sends here when the step value is -1.
            this.achievementsClient.unlock(achievementID);
        }

        public void setAchievementSteps(String achievementID, int steps) {
            // setSteps sets an absolute step count, not an increment, e.g. 5 means five steps done
            // in total.
            this.achievementsClient.setSteps(achievementID, steps);
        }


// Save games
    void saveCloudData(byte[] data) {
        // With no cached account the save does nothing and native code gets no callback.
        final GoogleSignInAccount accountCloud = GoogleSignIn.getLastSignedInAccount(this);
        if (accountCloud == null) return;

        final SnapshotsClient snapshots = Games.getSnapshotsClient(this, accountCloud);

        // Passing true creates the snapshot on the first save. Both listeners run when opening
        // fails.
        snapshots.open(snapshotName, true)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Native.nativeCloudCB(0, null);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> result) {
                        // A failed open has been reported by the failure listener above.
                        if (!result.isSuccessful()) return;
                        // The snapshot comes from getData of the open result.
                        Snapshot cloudSnapshot = result.getResult().getData();

                        // Overwrites the whole contents with data, then commits with an empty
                        // metadata change.
                        cloudSnapshot.getSnapshotContents().writeBytes(data);
                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();
                        snapshots.commitAndClose(cloudSnapshot, metadataChange).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                            @Override
                            public void onComplete(Task<SnapshotMetadata> commitResult) {
                                byte[] output = null;
                                // Result code 0 marks a save; the payload is the bytes of
                                // "success" when the commit worked and null otherwise, so native
                                // code tells the outcome by null.
                                if(commitResult.isSuccessful()) output = "success".getBytes();
                                Native.nativeCloudCB(0, output);
                            }
                        });
                    }
                });
    }


    void loadCloudData(){
        // With no cached account the load does nothing and native code gets no callback.
        final GoogleSignInAccount accountCloud = GoogleSignIn.getLastSignedInAccount(this);
        if (accountCloud == null) return;

        SnapshotsClient snapshotsLoad = Games.getSnapshotsClient(this, accountCloud);
        // Passing false opens only an existing snapshot; result code 1 marks a load in
        // nativeCloudCB.
        snapshotsLoad.open(snapshotName, false)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        cloudLoaded = false;
                    }
                })
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        Snapshot snapshot = task.getResult().getData();
                        try {
                            // Set before reading and reset if readFully throws, so the completion
                            // listener reads the task result only after a full read.
                            cloudLoaded = true;
                            return snapshot.getSnapshotContents().readFully();
                        } catch (IOException e){
                            cloudLoaded = false;
                        }
                        return null;
                    }
                }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
                @Override
                public void onComplete(Task<byte[]> task) {
                    byte[] tmpD = null;
                    // When cloudLoaded is false native code receives null, meaning nothing was
                    // loaded.
                    if(cloudLoaded) tmpD = task.getResult();
                    Native.nativeCloudCB(1, tmpD);
                }
        });

    }

// STANDARD STUFF
        @Override
        protected void onActivityResult(int request, int response, Intent data) {
            super.onActivityResult(request, response, data);
            // 9001 is the request code used by startSignIn; getResult throws ApiException when
            // sign-in was cancelled or failed, which leads to clearClients and nativeSigninCB(0).
            if (request == 9001) {
                Task<GoogleSignInAccount> getTaskResult = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    initClients(getTaskResult.getResult(ApiException.class));
                    Native.nativeSigninCB(1);
                } catch (ApiException e2) {
                    clearClients();
                    Native.nativeSigninCB(0);
                }
                return;
            }else if(request == 2005){

                if (response == Activity.RESULT_OK){
                    Native.nativeFBPublishCB(1);
                }else Native.nativeFBPublishCB(0);
            }
        }
    //silent sign in
    private void silentSignIn(){
        // Runs on every resume; success rebuilds the clients and replays pending work through
        // initClients, while failure clears them without telling native code.
        signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {

            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if(task.isSuccessful())
                    initClients(task.getResult());
                else clearClients();
            }


        });
    }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Games sign-in plus the Drive app-folder scope, which Snapshot saves use.
            this.signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER).build());
            this.signedIn = false;
            // Interactive sign-in starts on every create, and onResume also tries a silent one, so
            // both can end in initClients.
            startSignIn();
        }


        @Override
        protected void onResume() {
            super.onResume();
            silentSignIn();
        }

        /**
         * Both the flag and a cached account are needed, so clearing the cached account counts as
         * signed out even while the flag is still set.
         */
        private boolean isSignedIn(){
        if(!this.signedIn) return false;
        if(GoogleSignIn.getLastSignedInAccount(this) == null) return false;
        return true;
        }

        private void startSignIn() {
            // The result arrives in onActivityResult under request 9001.
            startActivityForResult(this.signInClient.getSignInIntent(), 9001);
        }

        private void signOut() {
            if (!isSignedIn()) return;
            this.signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The outcome is ignored; the clients are cleared either way.
                    task.isSuccessful();
                    clearClients();
                }
            });
        }

        private void initClients(GoogleSignInAccount account) {

            GamesClient popupClient = Games.getGamesClient(this, account);

            // Play Games popups appear at the top centre, over the content view set below.
            popupClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            // To show popups on top of the window, use the root content view
            View popupView = getWindow().getDecorView().findViewById(android.R.id.content);

            popupClient.setViewForPopups(popupView);
            this.signedIn = true;

            this.achievementsClient = Games.getAchievementsClient(this, account);
            this.leaderboardsClient = Games.getLeaderboardsClient(this, account);
            this.eventsClient = Games.getEventsClient(this, account);
            this.playersClient = Games.getPlayersClient(this, account);
            // The name lookup is asynchronous; getPlayerName returns null until it completes.
            this.playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public void onComplete(Task<Player> task) {
                    String playerName = null;
                    if (task.isSuccessful()) {
                        playerName = task.getResult().getDisplayName();
                    }
                    if (playerName == null) {
                        Gamecenter.this.playerName = null;
                    } else {
                        Gamecenter.this.playerName = new String(playerName);
                    }
                }
            });
            // Replayed only after the clients are set; the re-sent message is queued, so it is
            // dispatched after this method returns.
            sendPendingMessages();
        }

        /**
         * playerName and pendingAction are left as they are.
         */
        private void clearClients() {
            this.signedIn = false;
            this.achievementsClient = null;
            this.leaderboardsClient = null;
            this.eventsClient = null;
            this.playersClient = null;
        }

    String getPlayerName() {
        return playerName;
    }

    // resends the action that was waiting for sign-in
    void sendPendingMessages(){

            // Maps each pending action back to its dispatch code: 1 to 2 with pendingName, 2 to 4
            // (whose string is not read), 3 to 6 and 4 to 7.
            if(pendingAction != 0) {
                if (pendingAction == 1) {
                    sendMessage(2, pendingName);
                } else if (pendingAction == 2) {
                    sendMessage(4, "none");
                } else {
                    int task_id = 0;
                    byte[] simpleCopy = null;
                    if (pendingAction == 3) {
                        task_id = 6;
                        // Copied because sendMessage(int, byte[]) overwrites pendingData from its
                        // argument.
                        simpleCopy = new byte[pendingData.length];
                        int l = simpleCopy.length;
                        for (int i = 0; i < l; i++) simpleCopy[i] = pendingData[i];
                    } else {
                        // A load needs no bytes.
                        task_id = 7;
                    }
                    // For a load simpleCopy stays null, so sendMessage leaves pendingData as it
                    // was.
                    sendMessage(task_id, simpleCopy);
                }
            }
            // Reset at once, before the queued message runs; if that message still finds no
            // sign-in it records the action again.
            pendingAction = 0;
    }

    void saveDataImage(int[] pixels, int width, int height, int stride, final String file){

        // ARGB_8888 gives one packed int per pixel; stride is the number of ints per row in
        // pixels, e.g. width 100 with stride 128 skips 28 padding ints after each row.
        Bitmap op_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        op_bitmap.setPixels(pixels, 0, stride, 0, 0, width, height);
        // file is a name relative to the external storage root; the bitmap is recycled right
        // after, since saveBitmap writes before returning.
        saveBitmap(op_bitmap, Environment.getExternalStorageDirectory() + "/" + file);
        op_bitmap.recycle();

    }



// Native bridging

    public void sendMessage(int task_id, String strData){
            Message setup_msg = new Message();
            setup_msg.what = task_id;
            // Copies strData; a null strData throws NullPointerException here.
            setup_msg.obj = new String(strData);
            messageHandler.sendMessage(setup_msg);

    }

    // keeps a copy of the data in pendingData instead of attaching it to the message
    public void sendMessage(int task_id, byte[] intData){
            // Only what carries the request; obj stays null and the bytes travel through
            // pendingData.
            Message setup_msg = new Message();
            setup_msg.what = task_id;
            // A null intData leaves pendingData unchanged, as cloud load messages need.
            if (intData != null) {
                int l = intData.length;
                pendingData = new byte[l];
                for (int i = 0; i < l; i++) pendingData[i] = intData[i];
            }
            messageHandler.sendMessage(setup_msg);

    }

    /**
     * msg.what selects the action and msg.obj holds its String argument. Viewing leaderboards or
     * achievements and cloud save or load start sign-in and record pendingAction when signed out,
     * while score and achievement updates are dropped.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // "0" signs out; any other integer clears pending work and starts interactive
                // sign-in. A non-numeric string throws NumberFormatException.
                if(Integer.parseInt((String)msg.obj) == 0){
                    signOut();
                    return;
                }
                pendingAction = 0;
                startSignIn();
                break;
            case 1:
                if(!isSignedIn()) return;
                String data = (String)msg.obj;
                // Expects "leaderboardId/score", e.g. "board/250" submits 250; a missing part or
                // non-integer score throws.
                String[] call_val = data.split("/");
                submitScore(call_val[0], Integer.parseInt(call_val[1]));
                break;
            case 2:
                String name = (String)msg.obj;
                if(isSignedIn()){
                    // The name "all" opens the list of every leaderboard.
                    if(name.equals("all"))  showAllLeaderboards();
                    else showLeaderboard(name);
                }else{
                    pendingAction = 1;
                    pendingName = new String(name);
                    startSignIn();
                }
                return;
            case 3:
                if(!isSignedIn()) return;
                String achievementData = (String)msg.obj;
                String[] achievementDb = achievementData.split("/");
                // Expects "achievementId/value": -1 unlocks and any other value sets that step
                // count, e.g. "ach/5" sets 5 steps.
                int achievementUpdate = Integer.parseInt(achievementDb[1]);
                if(achievementUpdate == -1) unlockAchievement(achievementDb[0]);
                else setAchievementSteps(achievementDb[0], achievementUpdate);
                return;
            case 4:
                if(isSignedIn()) showAchievements();
                else {
                    pendingAction = 2;
                    startSignIn();
                }
                break;
            case 5:
                // Expects "app@image@link" with exactly these three parts; fewer throws
                // ArrayIndexOutOfBoundsException.
                String[] info = ((String) msg.obj).split("@");
                handleShareOrSave(info[0], info[1], info[2]);
                return;
            case 6: // cloud save
                // The payload was stored in pendingData by sendMessage(int, byte[]) before this
                // message was queued.
                if(isSignedIn()) saveCloudData(pendingData);
                else {
                    pendingAction = 3;
                    startSignIn();
                }
                return;
            case 7: // cloud load
                if(isSignedIn()) loadCloudData();
                else {
                    pendingAction = 4;
                    startSignIn();
                }
                return;
            case 8: // leaderboard score
                // Answers at once with the failure marker instead of starting sign-in.
                if(!isSignedIn()) Native.nativeLeaderboard("null".getBytes());
                else loadLeaderboardScore((String)msg.obj);
                break;
            default:
                break;
        }
    }


    /**
     * Forwards each message to the owning activity while it is still reachable; once it has been
     * collected, messages are dropped.
     */
    static class MessageHandler extends Handler
    {
        //Used weak reference to make both Handler object and activity garbage collected

	    WeakReference<Gamecenter> owner;
	    MessageHandler(Gamecenter owner){
        this.owner = new WeakReference<Gamecenter>(owner);
     }
        @Override
        public void handleMessage(Message msg)
        {
            Gamecenter main = owner.get();

            if(main != null)
               main.dispatchMessage(msg);
        }
    }

    void handleShareOrSave(String app, String ImageData, String inviteLink){

        // The literal "null" as ImageData selects text sharing of inviteLink; any other value is a
        // file name under the external storage root.
        if (ImageData.equals("null")) shareText(app, inviteLink);
        else shareImage(app, Environment.getExternalStorageDirectory() + "/" + ImageData);

    }


}
