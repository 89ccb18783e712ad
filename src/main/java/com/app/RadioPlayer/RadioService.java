/*
 * Runs a background radio player: onCreate builds an ExoPlayer, play starts a stream URL, and each
 * player state is turned into a status string that feeds a media notification and is posted on the
 * default EventBus. Bound clients reach the service through LocalBinder and call playOrPause or
 * playOrPauseTemp. Notification and media-button intents arrive as action strings and pass through
 * the media session's transport controls to the same resume, pause and stop methods. Next and
 * previous read a saved station index from shared preferences, move it by one with wrap-around
 * over the list last given to playOrPause, save that station's details and start it. Audio focus,
 * phone calls and headphone unplugging pause, stop or resume playback through the shared status,
 * streamUrl and resumeOnFocusGain fields.
 */
package com.app.RadioPlayer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;

import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.vodyasov.amr.AudiostreamMetadataManager;
import com.vodyasov.amr.OnNewMetadataListener;
import com.vodyasov.amr.UserAgent;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RadioService extends JobIntentService implements AudioManager.OnAudioFocusChangeListener,
        Player.EventListener {
    /**
     * Intent actions that onHandleWork matches case-insensitively; PLAY, PAUSE and STOP go through
     * the media session, while PRE and NEXT start the station-stepping tasks directly.
     */
    public static final String ACTION_PAUSE = "com.example.radio.player.ACTION_PAUSE";
    public static final String ACTION_PLAY = "com.example.radio.player.ACTION_PLAY";
    public static final String ACTION_PRE = "com.example.radio.player.ACTION_PRE";
    public static final String ACTION_STOP = "com.example.radio.player.ACTION_STOP";
    public static final String CMDNAME = "command";
    public static final String ACTION_NEXT = "com.example.radio.player.ACTION_NEXT";
    public static final String FROM_MEDIA_BUTTON = "frommediabutton";
    public static final String SERVICECMD = "com.example.radio.player.musicservicecommand";
    /**
     * Handed to every binding client by onBind and onRebind, so in-process callers get this same
     * service instance from getService.
     */
    private final IBinder iBinder = new LocalBinder();
    /**
     * Wraps the current stream's source so the player starts it again after it ends; it is
     * replaced on each call to play.
     */
    LoopingMediaSource loopingSource;
    /**
     * Station list used by the next and previous tasks; only playOrPause sets it, so stepping
     * before that call hits null and the task's catch swallows the error.
     */
    private ArrayList<RadioModel> listRadio;
    /**
     * Set only when a call interrupts active playback, so the return to idle resumes only streams
     * that the call stopped.
     */
    private boolean onGoingCall = false;
    private AudioManager audioManager;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private TelephonyManager telephonyManager;
    private String strAppName;
    private String strLiveBroadcast, streamUrlImg;
    /**
     * Set on a transient focus loss while playing and read on the next focus gain; pause, stop and
     * resume clear it so a later gain doesn't restart playback the user ended.
     */
    private boolean resumeOnFocusGain = false;
    private ComponentName mMediaButtonReceiverComponent;
    private MediaSessionCompat mediaSession;
    private MediaControllerCompat.TransportControls transportControls;
    private RemoteControlClient mRemoteControlClient;
    /**
     * URL of the last stream passed to play; resume and both toggle methods compare against it or
     * replay it, and it stays null until the first play.
     */
    private String streamUrl;
    /**
     * One of the PlaybackStatus_* strings, starting as IDLE in onCreate; isPlaying and onUnbind
     * compare it by exact text, so a value written here must match those spellings.
     */
    private String status;
    private SimpleExoPlayer exoPlayer;
    private DefaultDataSourceFactory dataSourceFactory;
    private MediaNotificationManager notificationManager;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Held only while a stream should play: play and startPlayer take it, pause and stop release
     * it, each time guarded by isHeld so there is never more than one hold to release.
     */
    private WifiManager.WifiLock wifiLock;
    private String tabName = "";

    /**
     * Pauses as soon as the system reports audio becoming noisy, such as when headphones are
     * unplugged, so sound does not switch to the speaker.
     */
    private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pause();
        }
    };
    private boolean serviceInUse = false;
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:

                    if (!isPlaying()) return;

                    onGoingCall = true;

                    stop();

                    break;
                case TelephonyManager.CALL_STATE_IDLE:

                    if (!onGoingCall) return;

                    onGoingCall = false;

                    resume();
                    break;
            }
        }
    };
    /**
     * Target of the transport controls, so notification actions routed through onHandleWork end up
     * in these resume, pause and stop calls.
     */
    private MediaSessionCompat.Callback mediasSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            resume();
        }

        @Override
        public void onPause() {
            super.onPause();
            pause();
        }

        @Override
        public void onStop() {
            super.onStop();
            stop();
            notificationManager.cancelNotify();
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = event.getKeyCode();
            int keyAction = event.getAction();
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyAction == KeyEvent.ACTION_UP && !event.isLongPress()) {
                    if (isPlaying()) {
                        pause();
                    } else {
                        resume();
                    }
                }
                return true;
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    };
    /**
     * Kept so each new step can cancel the one before it; a cancelled AsyncTask skips
     * onPostExecute, so a quick series of presses changes station only once.
     */
    LongOperationNext nextTask;
    LongOperationPre previousTask;
    /**
     * Written by both tasks on their background threads and reset to -1 before each read.
     */
    private int position = -1;
    /**
     * True while buffering or while ready with playWhenReady set, false otherwise, as set by
     * onPlayerStateChanged.
     */
    private boolean playingStatus = false;
    int reconnectCount = 0;
    private Handler handler;
    /**
     * Clears the shared title when a stream's headers arrive and forwards each new title by
     * broadcast, keeping streamTitleHolder in step with what receivers were last sent.
     */
    OnNewMetadataListener metadataListener = new OnNewMetadataListener() {

        @Override
        public void onNewHeaders(String url, List<String> headerAudioInfo, List<String> headerAudioBr,
                                 List<String> headerIcyName, List<String> headerIcyGenre, List<String> headerHeaders) {
            Intent intent = new Intent("action_stream_title");
            intent.putExtra("stream_title", "");
            sendBroadcast(intent);
            streamTitleHolder = "";
        }

        @Override
        public void onNewStreamTitle(String url, String streamTitle) {
            // Titles of ten characters or fewer are sent as empty: a four-letter title is replaced
            // by "", while one of eleven letters is passed through unchanged.
            if (streamTitle != null && streamTitle.length() > 10) {
                Intent intent = new Intent("action_stream_title");
                intent.putExtra("stream_title", streamTitle);
                sendBroadcast(intent);
                streamTitleHolder = streamTitle;
            } else {
                Intent intent = new Intent("action_stream_title");
                intent.putExtra("stream_title", "");
                sendBroadcast(intent);
                streamTitleHolder = "";

            }

        }

    };
    /**
     * Last title sent by the metadata listener; null until the first callback, then either a title
     * longer than ten characters or "".
     */
    public String streamTitleHolder;

    /**
     * Continues the prepared source without preparing it again, unlike play, which rebuilds the
     * source from streamUrl.
     */
    private void startPlayer() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        exoPlayer.setPlayWhenReady(true);
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, showing hours only when there is at
     * least one; 3725000 ms gives 3725 s, so 1 hour, 2 minutes and 5 seconds, formatted "1:02:05",
     * while 65000 ms gives "01:05".
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void wifiLockRelease() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equalsIgnoreCase(ACTION_PLAY)) {
            transportControls.play();
        } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
            transportControls.pause();
        } else if (action.equalsIgnoreCase(ACTION_STOP)) {
            transportControls.stop();
        } else if (action.equalsIgnoreCase(ACTION_PRE)) {
            try {
                previousSong();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
            try {
                nextSong();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Picks the extension renderer mode from useExtensionRenderers, then from the flag: PREFER
     * when the flag is true, ON when false, and OFF when extensions are not used.
     */
    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode = useExtensionRenderers()
                ? (preferExtensionRenderer
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(this)
                .setExtensionRendererMode(extensionRendererMode);
    }

    public void enqueueWork(Context context, Intent work) {
        // JobIntentService requires one fixed job id for each service class, so every enqueue for
        // this service must keep 2.
        enqueueWork(context, RadioService.class, 2, work);
    }

    public Format getAudioFormate() {
        return exoPlayer.getAudioFormat();
    }

    public String getCurrentTime() {
        // The position in milliseconds is cast to int before formatting.
        return stringForTime((int) exoPlayer.getCurrentPosition());
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public boolean getPlayingStatus() {
        return playingStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getStreamTitle() {
        return streamTitleHolder;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isPlaying() {
        // Exact comparison with the PLAYING status, so LOADING, PAUSED, STOPPED and IDLE all count
        // as not playing.
        return status.equals("PlaybackStatus_PLAYING");

    }

    public void nextSong() {
        // Cancels both pending steps before starting a new forward one, so a previous step still
        // waiting cannot apply its result after this one.
        try {
            if (previousTask != null) {
                if (!previousTask.isCancelled())
                    previousTask.cancel(true);
            }
            if (nextTask != null) {
                if (!nextTask.isCancelled())
                    nextTask.cancel(true);
            }
            nextTask = new LongOperationNext();
            nextTask.execute();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:

                // Restores volume to 0.8 on every gain, undoing the 0.1 set while ducked.
                if (resumeOnFocusGain) resume();

                exoPlayer.setVolume(0.8f);

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking keeps the stream going but lowers the volume, and only while playing.
                if (isPlaying()) exoPlayer.setVolume(0.1f);
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // pause also abandons focus, so this loss is final until something asks for focus
                // again.
                if (isPlaying()) pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                // Keeps an earlier true value, so two transient losses in a row still resume on
                // the following gain.
                resumeOnFocusGain = isPlaying() || resumeOnFocusGain;

                // Stops the sound but keeps focus, so the gain that follows can resume it.
                if (isPlaying()) exoPlayer.setPlayWhenReady(false);

                break;

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        serviceInUse = true;
        return iBinder;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
        strAppName = "BHOJPURI VIDEOS";
        strLiveBroadcast = getResources().getString(R.string.live_broadcast);
        onGoingCall = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(this,
                com.app.RadioPlayer.MyMediaButtonReceiver.class));
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        notificationManager = new MediaNotificationManager(this);
        wifiLock = ((WifiManager) Objects.requireNonNull(getApplicationContext().getSystemService(
                Context.WIFI_SERVICE))).createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");
        try {
            PowerManager pm = (PowerManager) Objects.requireNonNull(getSystemService(POWER_SERVICE));
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            // Not reference-counted, so the single release in onDestroy frees the lock however
            // many times it was acquired.
            mWakeLock.setReferenceCounted(false);

        } catch (Exception e) {
            e.getMessage();
        }

        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null, getApplicationContext(), com.app.RadioPlayer.MyMediaButtonReceiver.class);
        mediaSession.setMediaButtonReceiver(PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, 0));
        // These controls feed mediasSessionCallback once the callback below is set, which is how
        // onHandleWork's PLAY, PAUSE and STOP actions reach resume, pause and stop.
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, strAppName)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, strLiveBroadcast)
                .build());

        mediaSession.setCallback(mediasSessionCallback);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        assert telephonyManager != null;
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        handler = new Handler();
        String userAgent = Util.getUserAgent(this, getClass().getSimpleName());
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The final true lets HTTP redirects cross between http and https, and this factory is the
        // network layer for every source play builds.
        DataSource.Factory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);

        dataSourceFactory = new DefaultDataSourceFactory(this, null, httpDataSourceFactory);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        exoPlayer = new SimpleExoPlayer.Builder(this, buildRenderersFactory(true)).setTrackSelector(trackSelector).build();
        exoPlayer.addListener(this);
        registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Starting as IDLE keeps isPlaying and onUnbind from reading null before the player
        // reports any state.
        status = "PlaybackStatus_IDLE";


    }

    @Override
    public void onDestroy() {
        // Service is being killed, so make sure we release our resources
        pause();
        exoPlayer.release();
        exoPlayer.removeListener(this);

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        notificationManager.cancelNotify();
        mediaSession.release();
        AudiostreamMetadataManager.getInstance().stop();

        unregisterReceiver(becomingNoisyReceiver);
        mWakeLock.release();
        super.onDestroy();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only the EventBus hears about errors; status and the notification stay as they were.
        EventBus.getDefault().post("PlaybackStatus_ERROR");
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Maps the player state to a status: buffering gives LOADING, ready gives PLAYING or
        // PAUSED by playWhenReady, ended gives STOPPED, and anything else gives IDLE.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                status = playbackState == Player.STATE_BUFFERING ? "PlaybackStatus_LOADING" : (playWhenReady ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED");
                if (playbackState == Player.STATE_BUFFERING) {
                    playingStatus = true;
                } else {
                    if (playWhenReady) {
                        playingStatus = true;
                    } else {
                        playingStatus = false;
                    }
                }
                break;
            case Player.STATE_ENDED:
                status = "PlaybackStatus_STOPPED";
                playingStatus = false;
                break;
            default:
                status = "PlaybackStatus_IDLE";
                playingStatus = false;
                break;

        }
        // IDLE never shows the notification; every other status refreshes it with the current
        // title and logo.
        if (!status.equals("PlaybackStatus_IDLE")) {
            notificationManager.startNotify(status, strLiveBroadcast, streamUrlImg);
        }

        try {
            // Reloads the title and logo after the notification was drawn, so the notification
            // shows the values read on the previous state change.
            updateMetadata();
        } catch (Exception e) {
            e.getMessage();
        }
        // Subscribers get the same status string on every state change, including IDLE.
        EventBus.getDefault().post(status);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRebind(Intent intent) {
        serviceInUse = true;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents with a non-empty action are handled; the rest return START_NOT_STICKY
        // without touching the player.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        } else {
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return START_NOT_STICKY;
            }
            // Focus is requested before every command; any result other than 1 stops playback and
            // returns 2 without handling the action.
            int audiofocus = audioManager.requestAudioFocus(this, 3, 1);
            if (audiofocus != 1) {
                stop();
                return 2;
            }
            onHandleWork(intent);
            return START_NOT_STICKY;
        }

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        serviceInUse = false;
        // While a stream is loaded or playing the service outlives its last client; only an IDLE
        // player lets it stop itself.
        if (status.equals("PlaybackStatus_IDLE")) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    public void pause() {
        // Keeps the prepared source so startPlayer or a new play can continue, while giving up
        // focus and the Wi-Fi lock.
        resumeOnFocusGain = false;
        exoPlayer.setPlayWhenReady(false);
        audioManager.abandonAudioFocus(this);
        wifiLockRelease();
    }

    public void play(String streamUrl) {
        // Each call rebuilds the source and restarts the stream from scratch, even for the URL
        // already playing.
        reconnectCount = 0;
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        this.streamUrl = streamUrl;
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        BaseMediaSource mediaSource;
        // The query is cut off first, then the suffix starts at the last dot left; a stream ending
        // in "/live.m3u8?id=1" gives ".m3u8", while a path with no dot after its host name gives a
        // suffix starting at the host's dot.
        String path = streamUrl.split("\\?")[0];
        String suffix = path.substring(path.lastIndexOf("."));

        // Only a case-insensitive ".m3u8" suffix, before any query, selects HLS. ".mp3" and every
        // other suffix build the same progressive source.
        if (suffix.equalsIgnoreCase(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        } else if (suffix.equalsIgnoreCase(".mp3")) {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        }
        // prepare replaces any source set before, so calling play again switches streams without a
        // separate stop.
        loopingSource = new LoopingMediaSource(mediaSource);
        exoPlayer.prepare(loopingSource);
        exoPlayer.setPlayWhenReady(true);

        // Starts reading stream titles from the same URL, separate from the player, and reports
        // them to metadataListener; stop ends this reader.
        AudiostreamMetadataManager
                .getInstance()
                .setUri(Uri.parse(streamUrl))
                .setOnNewMetadataListener(metadataListener)
                .setUserAgent(UserAgent.WINDOWS_MEDIA_PLAYER)
                .start();
    }

    /**
     * Stores the list used by the next and previous steps, then toggles: the same URL pauses or
     * replays it, while a new URL pauses any active stream and plays the new one.
     */
    public void playOrPause(String url, ArrayList<RadioModel> listRadio) {
        this.listRadio = listRadio;

        if (streamUrl != null && streamUrl.equals(url)) {
            if (isPlaying()) {
                pause();
            } else {
                play(streamUrl);
            }
        } else {
            if (isPlaying()) {
                pause();
            }
            play(url);
        }
    }

    /**
     * Used by the station-stepping tasks; it keeps the current list, and for the same URL it
     * continues through startPlayer rather than preparing the stream again.
     */
    public void playOrPauseTemp(String url) {
        if (streamUrl != null && streamUrl.equals(url)) {
            if (!isPlaying()) {
                startPlayer();
            } else {
                pause();
            }
        } else {
            if (isPlaying()) {
                pause();
            }
            play(url);
        }
    }

    public void previousSong() {
        // Cancels both pending steps before starting a new backward one, for the same reason as
        // nextSong.
        try {
            if (nextTask != null) {
                if (!nextTask.isCancelled()) {
                    nextTask.cancel(true);
                }
            }
            if (previousTask != null) {
                if (!previousTask.isCancelled()) {
                    previousTask.cancel(true);
                }
            }
            previousTask = new LongOperationPre();
            previousTask.execute();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void resume() {
        // Restarts from streamUrl through play, which prepares the stream again; without a
        // previous stream it does nothing.
        if (streamUrl != null) {
            play(streamUrl);
        }
        resumeOnFocusGain = false;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void stop() {
        // Unlike pause, stop drops the loaded stream and ends the title reader, so playback can
        // only restart through play.
        resumeOnFocusGain = false;
        exoPlayer.stop();
        audioManager.abandonAudioFocus(this);
        wifiLockRelease();
        AudiostreamMetadataManager.getInstance().stop();
    }

    public void stopServices() {
        // Goes through the media session, so the callback also cancels the notification after
        // stopping.
        transportControls.stop();
    }

    public void updateMetadata() {
        // Reads the station name saved by the stepping tasks under RADIO_IMG as the notification
        // title, and the logo under RADIO_IMG_LOGO.
        strLiveBroadcast = SharedPreferenceUtils.getInstance(this).getStringValue("RADIO_IMG", "");
        streamUrlImg = SharedPreferenceUtils.getInstance(this).getStringValue("RADIO_IMG_LOGO", "");
    }

    public boolean useExtensionRenderers() {
        // Compares two fixed literals, so the result never changes at run time.
        return "withExtensions".equals("");
    }

    /**
     * Steps back one station: the background part reads the saved index, where -1 means none, and
     * subtracts one; onPostExecute then saves and plays that station.
     */
    private class LongOperationPre extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            position = -1;
            position = SharedPreferenceUtils.getInstance(RadioService.this).getIntValue("deep_link_", -1);
            position = position - 1;
            return position;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // An index below zero wraps to the last station: a saved 0 gives -1 and a missing
                // index gives -2, both picking index size - 1, while a saved 3 plays index 2.
                if (result >= 0 && result < listRadio.size()) {
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(result).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(result).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(result).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(result).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");


                    EventBus.getDefault().post("PlaybackStatus_PRE");
                    // Saving the new index makes the next step start from this station.
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", Integer.parseInt(String.valueOf(result)));
                    playOrPauseTemp(listRadio.get(result).getRadioURL());
                } else {
                    // Wrap around to the last station
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(listRadio.size() - 1).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(listRadio.size() - 1).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(listRadio.size() - 1).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(listRadio.size() - 1).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");


                    EventBus.getDefault().post("PlaybackStatus_PRE");
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", listRadio.size() - 1);
                    playOrPauseTemp(listRadio.get(listRadio.size() - 1).getRadioURL());
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Steps forward one station: reading the saved index, with -1 when none is saved, and adding
     * one, so the first press with nothing saved picks index 0.
     */
    private class LongOperationNext extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            position = -1;
            position = SharedPreferenceUtils.getInstance(RadioService.this).getIntValue("deep_link_", -1);
            position = position + 1;
            return position;
        }

        @Override
        protected void onPostExecute(Integer result) {

            try {
                // An index past the end wraps to the first station: with five stations a saved 4
                // gives 5, which fails the bounds check and plays index 0.
                if (result >= 0 && result < listRadio.size()) {
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(result).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(result).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(result).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(result).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");


                    EventBus.getDefault().post("PlaybackStatus_NEXT");
                    // Saving the new index makes the next step start from this station.
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", Integer.parseInt(String.valueOf(result)));
                    playOrPauseTemp(listRadio.get(result).getRadioURL());
                } else {
                    // Wrap around to the first station
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(0).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(0).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(0).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(0).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");


                    EventBus.getDefault().post("PlaybackStatus_NEXT");
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", 0);
                    playOrPauseTemp(listRadio.get(0).getRadioURL());
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Lets bound clients in the same process call the public methods directly instead of sending
     * intents.
     */
    public class LocalBinder extends Binder {

        public RadioService getService() {
            return RadioService.this;
        }
    }
}
