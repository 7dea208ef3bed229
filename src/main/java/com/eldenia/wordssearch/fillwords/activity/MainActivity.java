/*
 * Hosts the game in a fullscreen portrait activity, sizes the board from the measured screen, and
 * passes system events on to whichever screen is current. onCreate waits for the first layout
 * pass, then computeLayout derives the static board and screen sizes, computeOffsets centers the
 * board, and a LoadTask is started. The gameScreen field is the shared state that back presses,
 * pause and resume, and activity results are routed to. It is replaced through setGameScreen,
 * which BackgroundSetTask calls after showStartScreen. Play Games sign-in fills the achievements
 * and leaderboards clients, and a failed sign-in clears them; Play in-app updates are checked in
 * checkForUpdate and again on each resume.
 */
package com.eldenia.wordssearch.fillwords.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.eldenia.customtoastlib.ToastFactory;
import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.game.HomeScreen;
import com.eldenia.wordssearch.fillwords.game.StartScreen;
import com.eldenia.wordssearch.fillwords.localization.BillingManager;
import com.eldenia.wordssearch.fillwords.localization.DictionaryDatabase;
import com.eldenia.wordssearch.fillwords.localization.FirebaseHelper;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LoadTask;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.PreferenceCounters;
import com.eldenia.wordssearch.fillwords.localization.ScreenshotSharer;
import com.eldenia.wordssearch.fillwords.localization.SoundPlayer;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui.dialog.MessageDialog;
import com.eldenia.wordssearch.fillwords.ui.dialog.TipsDialog;

import java.util.UUID;

public class MainActivity extends AppCompatActivity {
    private SoundPlayer soundPlayer;

    /**
     * Shared sizes in pixels, written here only by computeLayout and computeOffsets; boardHeight
     * always ends up equal to screenHeight.
     */
    public static int boardWidth, boardHeight, screenWidth, screenHeight, offsetX, offsetY;

    private BillingManager billingManager;
    private AppUpdateManager appUpdateManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Null until a sign-in succeeds and set back to null by clearClients, so a null client sends
     * showAchievements and showLeaderboards to their silent sign-in and toast path.
     */
    private AchievementsClient mAchievementsClient;
    private LeaderboardsClient mLeaderboardsClient;
    private BaseScreen gameScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalizedStrings.init(this);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The measured size is only known after layout, so computeLayout waits for this callback;
        // removing the listener first means computeLayout, and so the load task, runs for the
        // first global layout only.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                computeLayout();
            }
        });
        setContentView(R.layout.layout);
    }

    private void startLoadTask() {
        new LoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy: billing disconnects, the current screen gets its
        // back-press cleanup, and then the receiver and dictionary database are released.
        if (billingManager != null) billingManager.disconnect();
        if (gameScreen != null) gameScreen.onBackPressed();
        TipsDialog.unregisterReceiver(this);
        DictionaryDatabase.closeDatabase();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with resumeHintTimer in onResume so the hint timer does not run while the activity
        // is paused.
        if (gameScreen instanceof GameScreen) ((GameScreen) gameScreen).cancelHintTimer();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 744 is the request code this handler answers for; other codes are only passed to super.
        if (requestCode == 744) {
            // An empty grantResults array, as from a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ScreenshotSharer.shareScreenshot(this);
            else showToast(LocalizedStrings.screenshotPermission, Toast.LENGTH_LONG, (byte) 2);
        }
    }

    @Override
    protected void onResume() {
        if (gameScreen instanceof GameScreen) ((GameScreen) gameScreen).resumeHintTimer();
        super.onResume();
        // appUpdateManager stays null until checkForUpdate runs, so this resume check only starts
        // after that.
        if (appUpdateManager != null)
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // This resume check tests a different availability value from checkForUpdate
                    // and starts the flow without checking isUpdateTypeAllowed; a send failure is
                    // logged and not shown to the user.
                    if (appUpdateInfo.updateAvailability() == 3)
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, MainActivity.this, 745);
                        } catch (IntentSender.SendIntentException e) {
                            FirebaseHelper.logException(e);
                        }
                }
            });
        // Runs on every resume, so the clients are rebuilt or cleared whenever the activity comes
        // back to the foreground; it does nothing until configureSignIn has made the client.
        silentSignIn();
    }

    @Override
    public void onBackPressed() {
        // HomeScreen and StartScreen take the same path: the screen cleans up and then the whole
        // process exits. A null or any other screen exits without that cleanup.
        if (gameScreen instanceof HomeScreen) {
            gameScreen.onBackPressed();
            exitApp();
        } else if (gameScreen instanceof StartScreen) {
            gameScreen.onBackPressed();
            exitApp();
        } else if (gameScreen instanceof GameScreen) {
            GameScreen screen = (GameScreen) gameScreen;
            // Back closes the popup first, then the menu, and only then leaves GameScreen for
            // StartScreen.
            if (screen.isHelperShown()) screen.hideHelper();
            else if (screen.isHelpDialogShown()) screen.hideHelpDialog();
            else showStartScreen();
        } else exitApp();
    }

    private void computeLayout() {
        // Heights are read from the root RelativeLayout of R.layout.layout; if it is not found,
        // nothing is sized or loaded.
        RelativeLayout layout = findViewById(R.id.activityMainRelativeLayout);
        if (layout != null) {
            boardHeight = screenHeight = layout.getHeight();
            screenWidth = layout.getWidth();
            // A zero dimension stops here, before the offsets are computed and before the load
            // task starts.
            if (screenWidth == 0 || screenHeight == 0) return;
            // A landscape measurement only shows a message; sizing still goes on with the same
            // numbers.
            if (screenWidth > screenHeight)
                MessageDialog.showMessage(this);
            // Screens under 210 px on either side are forced to a 16:9 portrait size. For example,
            // 150x300 gives width (int)(300/1.7777777) = 168, and 300x200 gives height
            // (int)(300*1.7777777) = 533; when neither rescue applies, the fallback is 240x320.
            if (screenWidth < 210 || screenHeight < 210) {
                showToast(LocalizedStrings.unableScreenSize, Toast.LENGTH_SHORT, (byte) 2);
                if (screenHeight > 210)
                    boardWidth = screenWidth = (int) (screenHeight / 1.7777777f);
                else {
                    if (screenWidth > 280)
                        boardHeight = screenHeight = (int) (screenWidth * 1.7777777f);
                    else {
                        boardWidth = 240;
                        screenWidth = 240;
                        boardHeight = 320;
                        screenHeight = 320;
                    }
                }
            }
            // Keep the board at most 9:16 wide
            if ((screenHeight / (float) screenWidth) < 1.7777778f) {
                boardWidth = (int) (boardHeight / 1.7777778f);
            } else
                boardWidth = screenWidth;
            computeOffsets();
            startLoadTask();
        }
    }

    public void setBillingManager(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    public void setSoundPlayer(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any exception from the superclass handler is swallowed, so the code below always runs.
        try {
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception ignored) {
        }
        // 743 is the request code startSignIn uses; getResult throws ApiException when the sign-in
        // intent carries a failure.
        if (requestCode == 743) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                onSignedIn(task.getResult(ApiException.class));
            } catch (ApiException apiException) {
                int apiStatus = apiException.getStatusCode();
                // These two status codes only show the not-signed-in toast and leave the clients
                // as they are; any other failure clears the clients and shows the exception
                // message, or signInError when that message is null or empty.
                if (apiStatus == 12500 || apiStatus == 12501) {
                    showToast(LocalizedStrings.notSignedIn, Toast.LENGTH_SHORT, (byte) 2);
                } else {
                    String message = apiException.getMessage();
                    if (message == null || message.isEmpty()) {
                        message = LocalizedStrings.signInError;
                    }
                    clearClients();
                    showErrorDialog(message);
                }
            }
        }
        // The else branch belongs to this whole condition, so every other result, 743 and 740
        // among them, and a 746 with a null intent, are also forwarded to the current screen. A
        // 746 intent with neither extra is dropped.
        if (requestCode == 746 && intent != null) {
            if (intent.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                SnapshotMetadata metadata = intent.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                String snapshotName = metadata.getUniqueName();
                onSnapshotSelected(snapshotName);
                return;
            }
            if (intent.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                openNewSnapshot();
                return;
            }
        } else if (gameScreen != null) gameScreen.onActivityResult(requestCode, resultCode, intent);
    }

    private void openNewSnapshot() {
        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(this, GoogleSignIn.getLastSignedInAccount(this));
        // A random UUID gives each new snapshot a fresh unique name, and the true flag lets open
        // create it.
        String uniqueName = UUID.randomUUID().toString();
        snapshotsClient.open(uniqueName, true).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
            @Override
            public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                // A failed open, or a conflict (getData() is null), is dropped.
                if (!task.isSuccessful()) return;
                Snapshot snapshot = task.getResult().getData();
                if (snapshot == null) return;
                onSnapshotLoaded(snapshot);
            }
        });
    }

    private void onSnapshotLoaded(Snapshot snapshot) {

    }

    public void onSnapshotSelected(String snapshotName) {

    }


    public void submitScore() {
        if (isSignedIn()) {
            EncryptedPreferences preferences = PreferencesProvider.getEncryptedPreferences(this);

            int submittedScore = PreferenceCounters.getLastTotal(preferences);
            int bestScore = PreferenceCounters.getTotal(preferences);

            // A score goes out only when the stored best total is higher than the last submitted
            // one, so the same total is not submitted twice. If a SecurityException is thrown,
            // lastTotal is left unchanged, so the next call retries.
            if (bestScore > submittedScore) {
                try {
                    Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).submitScore("YOUR_LEADERBOARD_ID", bestScore);
                    PreferenceCounters.setLastTotal(preferences, bestScore);
                } catch (SecurityException ignored) {
                }
            }
        }
    }

    public void setAchievementSteps(int count) {
        // Both achievements get the same step count. The call is skipped while the client is null
        // or no account is cached.
        if (mAchievementsClient != null && isSignedIn()) {
            mAchievementsClient.setSteps("YOUR_ACHIEVEMENT_ID_1", count);
            mAchievementsClient.setSteps("YOUR_ACHIEVEMENT_ID_2", count);
        }
    }

    public void unlockAchievement(String achievementId) {
        if (mAchievementsClient != null && isSignedIn()) {
            mAchievementsClient.unlock(achievementId);
        }
    }

    private void clearClients() {
        // googleSignInClient is kept, so a later silentSignIn or startSignIn can rebuild these
        // clients.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
    }

    private void exitApp() {
        // finish is followed by System.exit, so the process ends right away. The receiver is
        // unregistered here because this path does not wait for onDestroy.
        TipsDialog.unregisterReceiver(this);
        finish();
        System.exit(0);
    }

    public void startSignIn() {
        // This is a no-op until configureSignIn has made the client; the result comes back to
        // onActivityResult under 743.
        if (googleSignInClient != null)
            startActivityForResult(googleSignInClient.getSignInIntent(), 743);
    }

    private void onSignedIn(GoogleSignInAccount account) {
        mAchievementsClient = Games.getAchievementsClient(this, account);
        mLeaderboardsClient = Games.getLeaderboardsClient(this, account);
        // The games client is built from the last cached account rather than the account passed
        // in. Its popups are placed at the top center of the content view.
        GamesClient gamesClient = Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this));
        gamesClient.setViewForPopups(findViewById(android.R.id.content));
        gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The score is submitted once the clients exist, so a pending best score goes out on every
        // successful sign-in.
        submitScore();
    }

    public void showLeaderboards() {
        // A client can be present while isSignedIn is false, because isSignedIn looks at the
        // cached account; in that case only a silent sign-in is tried and nothing is shown.
        if (mLeaderboardsClient != null) {
            if (isSignedIn()) {
                mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startIntent(intent);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showApiError(e);
                    }
                });
            } else {
                silentSignIn();
            }
        } else {
            silentSignIn();
            showToast(LocalizedStrings.noPlayServicesConnection, Toast.LENGTH_SHORT, (byte) 2);
        }
    }

    public void showAchievements() {
        if (mAchievementsClient != null) {
            if (isSignedIn()) {
                mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startIntent(intent);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showApiError(e);
                    }
                });
            } else {
                silentSignIn();
            }
        } else {
            silentSignIn();
            showToast(LocalizedStrings.noPlayServicesConnection, Toast.LENGTH_SHORT, (byte) 2);
        }
    }

    public void configureSignIn() {
        // The app-folder Drive scope is requested on top of the default games sign-in; the Saved
        // Games snapshots used by openNewSnapshot depend on it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER).build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        silentSignIn();
    }

    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton("\u041e\u041a", null);
        // isFinishing is checked both before the dialog is created and again before it is shown.
        if (!isFinishing()) {
            Dialog dialog = builder.create();
            if (!isFinishing()) dialog.show();
        }
    }

    private void showApiError(Exception exception) {
        // Exceptions that are not an ApiException are reported with status code 0.
        int statusCode = 0;
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            statusCode = apiException.getStatusCode();
        }
        showErrorDialog(String.format(LocalizedStrings.playServicesStatusError, statusCode, exception));
    }

    private void startIntent(Intent intent) {
        try
        {
            // Results for 740 are not handled in onActivityResult itself and go on to the current
            // screen.
            startActivityForResult(intent, 740);
        } catch (ActivityNotFoundException ignored) {
            showToast(LocalizedStrings.playServicesError, Toast.LENGTH_SHORT, (byte) 2);
        } catch (SecurityException ignored) {
            showToast(LocalizedStrings.notSignedIn, Toast.LENGTH_SHORT, (byte) 2);
            silentSignIn();
        }
    }

    private void silentSignIn() {
        if (googleSignInClient != null)
            googleSignInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) onSignedIn(task.getResult());
                    else clearClients();
                }
            });
    }


    public void notifyHomeScreen(String message) {
        // Messages are dropped unless the current screen is a HomeScreen.
        if (gameScreen instanceof HomeScreen) ((HomeScreen) gameScreen).onMessage(message);
    }

    public void showToast(String text, int duration, byte type) {
        if (!isFinishing()) {
            Toast toast = ToastFactory.makeToast(this, text, duration, type);
            // The toast sits bottom center, raised by GameResources.titleOffset.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, GameResources.titleOffset);
            toast.show();
        }
    }

    private void computeOffsets() {
        // Integer division floors odd gaps: a 1201 px screen with a 1080 px board gives offsetX =
        // 60. offsetY is 0 after computeLayout, since the board height equals the screen height.
        offsetX = (screenWidth - boardWidth) / 2;
        offsetY = (screenHeight - boardHeight) / 2;
    }

    public boolean isSignedIn() {
        // The answer comes from the cached last account, not from the clients, so it can be true
        // while the clients are null.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    public void checkForUpdate() {
        // Creating the manager here also turns on the update check in onResume. An update flow
        // starts only when both the availability and the allowed-type tests match.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == 2)
                    if (appUpdateInfo.isUpdateTypeAllowed(1))
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, MainActivity.this, 745);
                        } catch (IntentSender.SendIntentException e) {
                            FirebaseHelper.logException(e);
                        }
            }
        });
    }

    public void setGameScreen(BaseScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public BaseScreen getGameScreen() {
        return gameScreen;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    public void showStartScreen() {
        // The old screen cleans up first, and the new StartScreen is constructed on the calling
        // thread; its layout is built on AsyncTask's executor by BackgroundLoadTask. gameScreen
        // keeps pointing at the old screen until BackgroundSetTask calls setGameScreen.
        gameScreen.onBackPressed();
        StartScreen screen = new StartScreen(this);
        AsyncTask.execute(new BackgroundLoadTask(this, screen));
    }
}
