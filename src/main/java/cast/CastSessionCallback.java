/*
 * Bridges Cast session lifecycle and remote media status events to a CastMediaController. Session
 * start and resume mark the controller connected, and end or failed resume mark it disconnected.
 * On session start the callback also registers itself with the remote media client so that
 * onStatusUpdated begins to fire, and onSessionEnding removes it. The only state kept between
 * calls is lastIndex, which lets each status update tell the controller whether the queue position
 * moved.
 */
package cast;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.thechurchapp.s_4SX3ZD.R;

public class CastSessionCallback extends RemoteMediaClient.Callback implements SessionManagerListener<CastSession> {
    /**
     * Null when built with the no-arg constructor, and every handler checks it before use; the
     * dialog click listeners are created only after onSessionStartFailed has checked it.
     */
    private CastMediaController mediaController = null;
    /**
     * Queue index seen at the previous status update; it starts at 0, so a first update reporting
     * index 0 counts as unchanged.
     */
    private int lastIndex = 0;

    public CastSessionCallback(CastMediaController mediaController){
        this.mediaController = mediaController;
    }

    public CastSessionCallback(){}

    @Override
    public void onAdBreakStatusUpdated() {
    }

    @Override
    public void onMetadataUpdated() {
    }

    @Override
    public void onPreloadStatusUpdated() {
    }

    @Override
    public void onQueueStatusUpdated() {
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        // Only a resume after a suspension marks the session connected; a resume with wasSuspended
        // false leaves the controller's flag as it was.
        if(mediaController != null && wasSuspended){
            mediaController.setSessionConnected(true);
        }
    }

    @Override
    public void onSendingRemoteMediaRequest() {

    }

    @Override
    public void onSessionSuspended(CastSession castSession, int error) {
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
        // This callback is registered on the remote media client before the controller is marked
        // connected. onSessionEnding unregisters it.
        CastManager.getRemoteMediaClient().registerCallback(this);
        if(mediaController != null){
            mediaController.setSessionConnected(true);
        }
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
        // Failures are ignored when there is no controller or it is inactive, so no dialog appears
        // for a cast the controller is not running.
        if(mediaController != null && mediaController.isActive()){
            // The dialog needs an activity context, so without a current activity the failure is
            // dropped with no feedback.
            if(TheChurchApp.getCurrentActivity() == null){
                return;
            }

            // status codes after which the user is offered a retry
            if(error == 7
                    || error == 8
                    || error == 13
                    || error == 15
                    || error == 2001
                    || error == 2003
                    || error == 2100
                    || error == 2006
                    || error == 2007){
                // Any error code outside the list above shows nothing. Both buttons re-check
                // isActive because the controller may have been stopped while the dialog was open.
                new AlertDialog.Builder(TheChurchApp.getCurrentActivity())
                        .setMessage(R.string.error_something_went_wrong)
                        .setPositiveButton(R.string.error_try_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(mediaController.isActive()){
                                    mediaController.retry();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cast_tracks_chooser_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(mediaController.isActive()){
                                    mediaController.stop();
                                }
                            }
                        })
                        .create().show();
            }
        }
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        if(mediaController != null){
            mediaController.setSessionConnected(false);
        }
    }

    @Override
    public void onStatusUpdated() {
        // Both guards return before lastIndex is touched, so an update with no context or no media
        // status leaves change detection as it was.
        if(CastManager.getCastContext() == null){
            return;
        }

        if(CastManager.getMediaStatus() == null){
            return;
        }

        // Example: lastIndex 2 and index 3 give indexHasChanged true and store 3; a repeat update
        // with index 3 then passes false.
        final int index = CastManager.getCurrentItemIndex();
        final boolean indexHasChanged = lastIndex != index;
        lastIndex = index;
        if(mediaController != null){
            mediaController.updateQueueIndex(index, indexHasChanged);
        }
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        // A failed resume is handled like an ended session.
        if(mediaController != null){
            mediaController.setSessionConnected(false);
        }
    }

    @Override
    public void onSessionEnding(CastSession session) {
        // The remote media client can already be null while the session ends, so unregistering is
        // skipped in that case.
        if(CastManager.getRemoteMediaClient() != null) {
            CastManager.getRemoteMediaClient().unregisterCallback(this);
        }
    }

    @Override
    public void onSessionStarting(CastSession session) {}

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {}
}
