/*
 * Plays the first attachment of an MMS message passed in the launching intent, and shows its
 * title, date, remaining time and a progress bar, with delete and share actions. onCreate finds
 * the attachment from the last path segment of the item's uri, copies its content into a temp file
 * and builds an ExoPlayer on that file. The isPlaying flag is set by play() and cleared by
 * pause(), back press and destroy. The tap handlers, the seek bar and the self-rescheduling UI
 * update loop all read it. If any setup step throws, isPlayable is cleared, and later play
 * attempts only show an error toast.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PlayVideoActivity extends BaseAppCompatActivity {

    ImageView ivClose, ivShare, ivDelete, ivPlay;

    TextView tvTitle, tvDesc, tvTime;

    SeekBar sbProgress;

    StyledPlayerView vvMainVideo;

    private String TAG = this.getClass().getSimpleName();


    ExoPlayer player;

    /**
     * Cleared when setup or play() throws; from then on play() only shows the format error toast.
     */
    boolean isPlayable = true;
    /**
     * Whether playback has been requested. It picks what each tap does, keeps the UI update loop
     * running, and decides whether releasing the seek bar resumes playback.
     */
    boolean isPlaying  = false;

    /**
     * Key for the Serializable MessageHistoryItem in the launching intent; the same key carries
     * the item back in the delete result.
     */
    public static final String EXTRA_MMS = "com.pelsavio.callblock.activity.PlayVideoActivity.EXTRA_MMS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_play_video);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        vvMainVideo = (StyledPlayerView) findViewById(R.id.vvMainVideo);
        // Tapping the video toggles playback like ivPlay does, but sends no analytics event.
        vvMainVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPlaying)
                    pause();
                else
                    play();
            }
        });

        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPlaying) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Video_Stop"));
                    pause();
                }
                else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Video_Play"));
                    play();
                }
            }
        });

        sbProgress = (SeekBar) findViewById(R.id.sbProgress);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags (b true) seek; the update loop's own setProgress calls arrive
                // with b false and must not seek.
                if(b && player != null) {
                    // The percentage maps linearly onto the duration: for 60000 ms and i = 25,
                    // position is 15000 and tvTime shows 45000 ms remaining.
                    int position = (int) (player.getDuration() * ( 1.0f * i/100));
                    tvTime.setText(Utils.getTimeString((int) (player.getDuration() - position)));
                    Log.d(TAG, "seekTo " + position);
                    player.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses the player without touching isPlaying, so onStopTrackingTouch can tell
                // whether to resume.
                if(player != null && player.isPlaying()) {
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes only if playback was on before the drag, so a paused video stays paused
                // after seeking.
                if(isPlaying)
                    player.play();
            }
        });
        tvTime = (TextView) findViewById(R.id.tvTime);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        try {
            // Setup runs only when the extra is a MessageHistoryItem; otherwise no player is
            // created.
            if (getIntent().getSerializableExtra(EXTRA_MMS) instanceof MessageHistoryItem) {
                MessageHistoryItem item = (MessageHistoryItem) getIntent().getSerializableExtra(EXTRA_MMS);
                String[] parts = item.uri.split("/");
                String uri = parts[parts.length - 1];
                MessageAttachment att = SMSHelper.getAttachment(uri);
                // Only the first attachment is used; an empty attachment list throws here and ends
                // in the catch below.
                String mimeType = att.attachments.get(0).mimeType;
                tvTitle.setText(Utils.generateMMSFileName(item.date, mimeType));
                // The month name is forced to English, and the time uses the 24-hour HH:mm
                // pattern.
                tvDesc.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(item.date) + " at " + new SimpleDateFormat("HH:mm").format(item.date));
                att = SMSHelper.getAttachment(uri);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming does not delete anything here. It returns the item to the
                        // caller with REQUEST_CODE_RESULT_DELETE and closes, so the caller must
                        // act on that result.
                        DialogUtils.showDeleteAudioMessageDialog(PlayVideoActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Video_Delete"));
                                Intent intent = new Intent(PlayVideoActivity.this, SendMessageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(EXTRA_MMS,item);
                                intent.putExtras(bundle);
                                setResult(SendMessageActivity.REQUEST_CODE_RESULT_DELETE,intent);
                                onBackPressed();
                            }
                        });
                    }
                });

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Video_Share"));
                        Utils.shareMIMEToOtherApp(PlayVideoActivity.this, item, mimeType);
                    }
                });


                // The player reads a local copy of the attachment instead of the content URI.
                File file = Utils.createTempFile();

                Utils.copyInputStreamToFile(getContentResolver().openInputStream(att.attachments.get(0).uri), file);
                MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(file));

                // prepare() loads asynchronously, so the duration is often unknown right after it;
                // the STATE_READY listener and the TIME_UNSET check below cover both cases.
                player = new ExoPlayer.Builder(this).build();
                player.addMediaItem(mediaItem);
                vvMainVideo.setPlayer(player);
                player.prepare();

                // setDataSource throws for a file it cannot open; that reaches the outer catch and
                // marks the video unplayable. The retriever is released in every case.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                } finally {
                    retriever.release();
                }

                // show thumbnail to set as image player default
                player.seekTo(1);
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int i) {
                        // pause() on end resets isPlaying and the icon, which stops the update
                        // loop and makes the next play() rewind.
                        if (i == Player.STATE_ENDED) {
                            pause();
                        }
                        if (i == Player.STATE_READY) {
                            // Once ready the duration is known, so the remaining time can be
                            // shown.
                            tvTime.setText(Utils.getTimeString((int) (player.getDuration() - player.getCurrentPosition())));
                        }
                        Player.Listener.super.onPlaybackStateChanged(i);
                    }
                });

                // update time duration in main timer
                if (player.getDuration() != C.TIME_UNSET)
                    tvTime.setText(Utils.getTimeString((int) player.getDuration()));

            }
        } catch (Exception e) {
            // Any failure during setup leaves the screen open but unplayable.
            Log.e(TAG, e.getMessage());
            ToastUtil.showToast(this, "", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
            isPlayable = false;
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_Message_Video");
    }

    @Override
    public void onDestroy() {
        // Clearing isPlaying first makes any pending UI loop callback stop instead of reading the
        // released player.
        isPlaying = false;
        if(vvMainVideo!=null && player!=null && player.isPlaying())
            player.stop();
        if(player != null)
            player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back stops playback but does not release the player; release happens in onDestroy.
        isPlaying = false;
        if(vvMainVideo!=null && player!=null && player.isPlaying())
            player.stop();
        super.onBackPressed();
    }

    /**
     * Each run reschedules itself 20 ms later while isPlaying is true, about 50 updates a second.
     * The chain ends at the first run that finds it false. The progress is a percentage: 30000 of
     * 120000 ms gives 25.
     */
    private void startUpdatePlayerUI(){
        Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isPlaying) {
                    tvTime.setText(Utils.getTimeString((int) (player.getDuration() - player.getCurrentPosition())));
                    sbProgress.setProgress((int) ((player.getCurrentPosition() /(float)player.getDuration())*100));
                    startUpdatePlayerUI();
                }
            }
        }, 20);
    }

    /**
     * Rewinds an ended video to 1 ms, the same position used for the first-frame preview, then
     * starts playback and the UI loop.
     */
    private void play() {
        if (isPlayable) {
            if (!isPlaying) {
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(1);
                }

                try {
                    // isPlaying must be true before startUpdatePlayerUI, because the posted
                    // runnable checks it and would otherwise stop at once.
                    isPlaying = true;
                    ivPlay.setImageResource(R.drawable.icon_music_pause);
                    player.play();
                    startUpdatePlayerUI();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    ToastUtil.showToast(this, "", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
                    isPlayable = false;
                }
            }
        } else {
            ToastUtil.showToast(this, "", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
        }
    }

    private void pause() {
        // Does nothing unless playing; clearing isPlaying also ends the UI update loop.
        if(isPlaying){
            isPlaying = false;
            ivPlay.setImageResource(R.drawable.icon_music_play_s);
            player.pause();
        }
    }

}
