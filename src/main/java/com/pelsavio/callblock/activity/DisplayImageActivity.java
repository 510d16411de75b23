/*
 * Shows a single MMS image attachment full screen, with delete and share actions. The message
 * comes from EXTRA_MMS. The attachment is found by taking the last path segment of the message
 * uri, listing that message's attachments through SMSHelper, and matching the one whose uri equals
 * EXTRA_ATTACHMENT_URI. Delete hands the message back to the caller with a result code, and share
 * passes the attachment's uri and MIME type to another app. Any exception while the screen is set
 * up shows an error toast.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.Attachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DisplayImageActivity extends BaseAppCompatActivity {
    public static final String EXTRA_MMS = "com.pelsavio.callblock.activity.DisplayImageActivity.EXTRA_MMS";
    public static final String EXTRA_ATTACHMENT_URI = "com.pelsavio.callblock.activity.DisplayImageActivity.EXTRA_ATTACHMENT_URI";

    /**
     * Taken from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    ImageView ivClose;

    TextView tvTitle;
    TextView tvDesc;
    ImageView ivImage;
    ImageView ivDelete;
    ImageView ivShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG,"onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_display_image);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        ivImage = findViewById(R.id.ivImage);
        ivDelete = findViewById(R.id.ivDelete);
        ivShare = findViewById(R.id.ivShare);

        try {
            // Only a MessageHistoryItem is handled; any other extra leaves the screen empty apart
            // from the close button.
            final  Object mObj = getIntent().getSerializableExtra(EXTRA_MMS);

            if (mObj instanceof MessageHistoryItem) {
                final MessageHistoryItem item = (MessageHistoryItem) getIntent().getSerializableExtra(EXTRA_MMS);
                // The date uses English month abbreviations, while the 24-hour time uses the
                // default locale; both are joined with " at ".
                String date = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(item.date);
                String time = new SimpleDateFormat("HH:mm").format(item.date);
                tvDesc.setText(date + " at " + time);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only after the user confirms is the message attached to the result and
                        // the screen closed, so the caller receives the item to delete.
                        DialogUtils.showDeleteAudioMessageDialog(DisplayImageActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Image_Delete"));
                                Intent returnIntent = new Intent(DisplayImageActivity.this,SendMessageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(EXTRA_MMS, item);
                                returnIntent.putExtras(bundle);
                                setResult(SendMessageActivity.REQUEST_CODE_RESULT_DELETE,returnIntent);
                                onBackPressed();
                            }
                        });
                    }
                });

                // Without this extra the title, image and share action are never set.
                if (getIntent().hasExtra(EXTRA_ATTACHMENT_URI)) {
                    // The last segment after the final '/' is used as the id, so a uri ending in
                    // "/12" gives "12".
                    String[] aryValue = item.uri.split("/");
                    String threadId = aryValue[aryValue.length - 1];
                    final String uriString = getIntent().getStringExtra(EXTRA_ATTACHMENT_URI);

                    for (Attachment obj : SMSHelper.getAttachment(threadId).attachments) {
                        // TextUtils.equals also handles a null extra without throwing.
                        if (TextUtils.equals(uriString, obj.uri.toString())) {
                            final Attachment attachment = obj;
                            tvTitle.setText(Utils.generateMMSFileName(item.date,attachment.mimeType));
                            // GIFs are copied to a temporary file and loaded from it, while other
                            // types load straight from the content uri.
                            if(attachment.mimeType.startsWith("image/gif")){
                                 // Animated GIFs are loaded from a temporary file copy
                                 File tempFile = Utils.createTempFile();
                                 // If no temp file could be created, the image view stays empty.
                                 if(tempFile!=null){
                                  // openInputStream throws if the uri can't be opened, which falls
                                  // through to the catch and its toast.
                                  InputStream inputStream = Global.sharedContext.getContentResolver().openInputStream(attachment.uri);
                                  Utils.copyInputStreamToFile(inputStream, tempFile);
                                  // Both listener methods return false, which leaves Glide's
                                  // default handling of failure and success in place.
                                  Glide.with(this).load(tempFile).listener(new RequestListener<Drawable>() {
                                      @Override
                                      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                          return false;
                                      }

                                      @Override
                                      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                          return false;
                                      }
                                  }).into(ivImage);
                               }
                            }else{
                               Glide.with(this).load(attachment.uri).into(ivImage);
                            }
                            ivShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Image_Share"));
                                    Utils.shareMIMEToOtherApp(DisplayImageActivity.this,attachment.mimeType,attachment.uri);
                                }
                            });

                            // Stops at the first attachment whose uri matches.
                            break;
                        }
                    }
                }

            }
        }catch (Exception e){
            // Any failure during setup, including a malformed extra or a stream error, shows this
            // toast and leaves the screen partly filled.
            ToastUtil.showToast(this,"", getString(R.string.send_message_error_audio_format), ToastUtil.Style.WHITE);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG,"onResume");
        super.onResume();
        // Reports this screen's analytics page name each time it comes to the foreground.
        EventHelper.getInstanse().setPage("EV_Screen_Message_Image");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
