/*
 * Plays the audio attachment of an MMS message passed in as a serializable extra. onCreate takes
 * the last segment of the message URI as the attachment id, fills in the title and date, wires
 * delete and share, and prepares a MediaPlayer synchronously. Play and pause toggle isPlaying;
 * while it is true, a main-thread runnable reposts itself every 20 ms to update the remaining time
 * and the percentage seek bar. Any setup failure clears isPlayable so that play only shows an
 * error toast. Delete returns the message to the caller through a result code.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PlayAudioActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();

    public final static String EXTRA_MMS = "com.pelsavio.callblock.activity.PlayAudioActivity.EXTRA_MMS";

    ImageView ivClose;
    ImageView ivPlay;
    SeekBar sbProgress;
    ImageView ivDelete;
    ImageView ivShare;

    TextView tvTitle;
    TextView tvDesc;
    TextView tvTime;

    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Cleared when setup or start throws; once false, play shows the error toast and never touches
     * the player.
     */
    boolean isPlayable = true;
    /**
     * The screen's own playback flag, separate from mediaPlayer.isPlaying(). It drives the icon,
     * keeps the update loop alive, and decides whether playback resumes after a seek-bar drag.
     */
    boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_play_audio);


        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);

        ivPlay = findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isPlaying) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Audio_Stop"));
                    pause();
                }
                else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Audio_Play"));
                    play();
                }
            }
        });

        sbProgress = findViewById(R.id.sbProgress);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The seek bar is treated as a 0 to 100 percentage; with a 60000 ms duration,
                    // progress 25 seeks to 15000 and the label shows the remaining 45000 ms.
                    int position = (int) (mediaPlayer.getDuration() * (progress / 100.0f));
                    tvTime.setText(Utils.getTimeString(mediaPlayer.getDuration() - position));
                    mediaPlayer.seekTo(position);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses during a drag while isPlaying stays true, so onStopTrackingTouch
                // knows to resume.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes only if playback was active before the drag; a paused player stays
                // paused after seeking.
                if (isPlaying)
                    mediaPlayer.start();
            }
        });

        tvTime = findViewById(R.id.tvTime);
        ivDelete = findViewById(R.id.ivDelete);
        ivShare = findViewById(R.id.ivShare);

        try {
            if (getIntent().getSerializableExtra(EXTRA_MMS) instanceof MessageHistoryItem) {
                MessageHistoryItem item = (MessageHistoryItem) getIntent().getSerializableExtra(EXTRA_MMS);
                // The id is the text after the last slash, so a URI ending in /42 gives "42".
                String[] ids = item.uri.split("/");
                String _id = ids[ids.length - 1];

                // Only the first attachment is used; its MIME type feeds the generated file name
                // and the share call.
                String mimetype = SMSHelper.getAttachment(_id).attachments.get(0).mimeType;
                tvTitle.setText(Utils.generateMMSFileName(item.date, mimetype));
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                tvDesc.setText(sdf.format(item.date) + " at " + new SimpleDateFormat("HH:mm").format(item.date));

                MessageAttachment attachment = SMSHelper.getAttachment(_id);

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showDeleteAudioMessageDialog(PlayAudioActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Audio_Delete"));
                                Intent intent = new Intent(PlayAudioActivity.this, SendMessageActivity.class);
                                Bundle bundle = new Bundle();
                                // The message travels back under the same EXTRA_MMS key that
                                // brought it in.
                                bundle.putSerializable(EXTRA_MMS, item);
                                intent.putExtras(bundle);
                                // hand the message back to the caller for deletion
                                setResult(SendMessageActivity.REQUEST_CODE_RESULT_DELETE, intent);
                                // onBackPressed stops the player and finishes, which delivers the
                                // delete result set just above.
                                onBackPressed();
                            }
                        });
                    }
                });

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Audio_Share"));
                        Utils.shareMIMEToOtherApp(PlayAudioActivity.this, item, mimetype);
                    }
                });

                mediaPlayer.setDataSource(this, attachment.attachments.get(0).uri);

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Reuses pause so the icon returns to play and the update loop stops at
                        // its next tick.
                        pause();
                    }
                });
                // Synchronous prepare; an unreadable source or format throws into the catch below
                // and disables playback.
                mediaPlayer.prepare();
                // Before playback starts, the label shows the full duration as the remaining time.
                tvTime.setText(Utils.getTimeString(mediaPlayer.getDuration()));
            }
        } catch (Exception e) {
            // Reached for any failure in the block, such as a missing attachment or an unsupported
            // format.
            ToastUtil.showToast(this, "", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
            isPlayable = false;
        }

    }


    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_Message_Audio");
    }

    @Override
    public void onDestroy() {
        // Cleared first so a pending update runnable returns early instead of reading the released
        // player.
        isPlaying = false;
        // The player is stopped if it is playing, then released and nulled.
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Releases only when actually playing; a paused player is left for onDestroy, which also
        // tolerates the null set here.
        isPlaying = false;
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();
    }

    /**
     * Each run posts exactly one successor, so a chain continues until isPlaying is false.
     */
    private void startUpdatePlayerUI() {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPlaying)
                    return;

                tvTime.setText(Utils.getTimeString(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
                // Progress is the position as a percentage: 15000 ms of 60000 ms gives 25.
                sbProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration()) * 100f));

                startUpdatePlayerUI();
            }
        }, 20);  // 50 fps
    }

    private void play() {
        // Two guards apply: an unplayable source shows a toast, and a second tap while already
        // playing does nothing.
        if (isPlayable) {
            if (!isPlaying) {
                try {
                    isPlaying = true;
                    ivPlay.setImageResource(R.drawable.icon_music_pause);
                    mediaPlayer.start();
                    startUpdatePlayerUI();
                } catch (Exception e) {
                    ToastUtil.showToast(this, "", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
                    isPlayable = false;
                }
            }
        } else {
            ToastUtil.showToast(this, "", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
        }
    }

    private void pause() {
        // The guard makes repeated pauses, such as a completion event after a manual pause,
        // harmless.
        if(isPlaying) {
            isPlaying = false;
            ivPlay.setImageResource(R.drawable.icon_music_play_s);
            mediaPlayer.pause();
        }
    }
}
