/*
 * Tests the cast session callback by wrapping a CastMediaController that records its connected and
 * queue-index calls, registering it on the shared session manager, driving sessions and status
 * updates, and comparing the recorded calls. Start errors are checked through the alert dialog
 * shown on the current activity.
 */
package cast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.cast.framework.*;
import com.lanmetra.thechurchapp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CastSessionCallbackTest {
    private final List<String> calls = new ArrayList<>();
    private final CastSessionCallback callback = new CastSessionCallback(new CastMediaController(new String[]{"a", "b"}) {
        @Override
        public void setSessionConnected(boolean connected) {
            calls.add("connected " + connected);
            super.setSessionConnected(connected);
        }

        @Override
        public void updateQueueIndex(int index, boolean changed) {
            calls.add("index " + index + " " + changed);
            super.updateQueueIndex(index, changed);
        }
    });
    private final SessionManager sessions = CastManager.getCastContext().getSessionManager();

    {
        // Runs after the field initializers, once per test instance, so every test starts with
        // this callback registered.
        sessions.addSessionManagerListener(callback, CastSession.class);
    }

    private AlertDialog dialogOnRefusedStart(int error) {
        // Clears the recorded dialogs so a null result means this start showed none.
        ShadowAlertDialog.reset();
        sessions.refuseNextStart(error);
        sessions.startSession();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startedSessionConnectsAndLoadsTheQueue() {
        sessions.startSession();
        // Connecting loads the queue, whose status reports index 0 as unchanged.
        assertEquals(List.of("connected true", "index 0 false"), calls);
    }

    @Test
    public void statusUpdatesPassTheIndexAndWhetherItChanged() {
        sessions.startSession();
        CastManager.getRemoteMediaClient().queueNext();
        callback.onStatusUpdated();
        // queueNext reports index 1 as changed; a repeated status with no move reports it
        // unchanged.
        assertEquals(List.of("connected true", "index 0 false", "index 1 true", "index 1 false"), calls);
    }

    @Test
    public void connectedFlagFollowsResumeEndAndResumeFailure() {
        sessions.startSession();
        CastManager.getRemoteMediaClient().queueNext();
        var session = sessions.getCurrentCastSession();
        calls.clear();
        // Reconnecting reloads the queue at index 1, the index reached, so that status reports no
        // change.
        callback.onSessionResumed(session, false);
        // A resume after suspension records nothing.
        callback.onSessionResumed(session, true);
        sessions.endCurrentSession(false);
        callback.onSessionResumeFailed(session, 7);
        assertEquals(List.of("connected true", "index 1 false", "connected false", "connected false"), calls);
    }

    @Test
    public void listedStartErrorOffersRetryOrCancel() {
        assertNull(dialogOnRefusedStart(7));
        Robolectric.buildActivity(Activity.class).setup();
        // Error 2005 gives no dialog even with an activity showing.
        assertNull(dialogOnRefusedStart(2005));
        AlertDialog dialog = dialogOnRefusedStart(2003);
        assertEquals("Something went wrong", shadowOf(dialog).getMessage().toString());
        assertEquals("Try again", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Try again starts a new session, accepted since refuseNextStart covers only the next
        // start.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(sessions.getCurrentCastSession());

        dialog = dialogOnRefusedStart(7);
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // After Cancel there is no session, and the same error no longer brings a dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(sessions.getCurrentCastSession());
        assertNull(dialogOnRefusedStart(7));
    }

    @Test
    public void endingSessionUnregistersTheCallback() {
        sessions.startSession();
        var client = CastManager.getRemoteMediaClient();
        calls.clear();
        sessions.endCurrentSession(false);
        // Moving the ended session's queue records nothing, so the callback has stopped listening
        // to that client.
        client.queueNext();
        assertEquals(List.of("connected false"), calls);
    }

    @Test
    public void mainActivityRegistersItsCallbackUntilDestroyed() {
        // Leaves only the activity's own callback listening.
        sessions.removeSessionManagerListener(callback, CastSession.class);
        var app = Launch.startApp();
        sessions.startSession();
        assertEquals(0, CastManager.getCurrentItemIndex());
        sessions.endCurrentSession(true);
        app.pause().stop().destroy();
        sessions.startSession();
        // After destroy nothing loads the queue, so the new session's client has no status.
        assertNull(CastManager.getMediaStatus());
    }
}
