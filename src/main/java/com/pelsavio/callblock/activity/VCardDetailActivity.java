/*
 * Shows a vCard whose URI string arrives in EXTRA_VCARD_URI. onCreate parses the text with
 * ez-vcard and keeps the first card. It shows the card's photo or a first-letter avatar, its name,
 * its first phone number and its first note. The add button copies the card to a cache file named
 * after the card's formatted name and opens that file through FileProvider with a view intent.
 * When the extra is missing or parsing fails, vCard stays null and the activity backs out.
 * vcardUri and vCard are shared between onCreate and the click handler.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Photo;

import java.io.File;
import java.io.IOException;

public class VCardDetailActivity extends BaseAppCompatActivity {
    public final static String EXTRA_VCARD_URI="com.pelsavio.callblock.activity.VCardDetailActivity.EXTRA_VCARD_URI";

    final String TAG = getClass().getSimpleName();

    ImageView ivBack,ivAddVcard;
    ImageView ivPhoto;
    TextView tvName,tvPhone,tvNote;

    /**
     * Both fields are set only by a successful parse in onCreate, and the add button reads them
     * later.
     */
    String vcardUri ="";
    VCard vCard=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcard_detail);
        getSupportActionBar().hide();

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivAddVcard=findViewById(R.id.ivAddVcard);
        ivAddVcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The card's formatted name becomes the file name inside the cache directory.
                    // A name that escapes that directory, a null name or a copy failure throws, is
                    // caught below and only logged, so nothing is opened.
                    File file = resolveInDirectory(Global.sharedContext.getCacheDir(), vCard.getFormattedName().getValue());
                    Utils.copyInputStreamToFile(Global.sharedContext.getContentResolver().openInputStream(Uri.parse(vcardUri)), file);
                    Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                    final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("vcf");
                    // The authority string must match a FileProvider the app declares, or
                    // getUriForFile throws.
                    intent.setDataAndType(FileProvider.getUriForFile(Global.sharedContext, "com.pelsavio.fraudbuster", file.getAbsoluteFile()), type);
                    // Without this grant, the receiving app could not read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }catch (Exception e){
                    Log.e(TAG, "add vcard error : " + e.getMessage());
                }
            }
        });

        ivPhoto = findViewById(R.id.ivPhoto);
        tvName=findViewById(R.id.tvName);
        tvPhone=findViewById(R.id.tvPhone);
        tvNote=findViewById(R.id.tvNote);

        if(getIntent()!=null && getIntent().hasExtra(EXTRA_VCARD_URI)){
            try {

                vcardUri = getIntent().getStringExtra(EXTRA_VCARD_URI);

                // Only the first card in the text is used; any further cards are ignored.
                vCard = Ezvcard.parse(Utils.readTextFile(Uri.parse(vcardUri))).first();

                Bitmap sourceBitmap=null;
                // An embedded photo takes priority. Without one, an avatar is drawn from the first
                // character of a non-empty formatted name.
                if(vCard.getPhotos()!=null && vCard.getPhotos().size() > 0) {
                    Photo vCardPhoto = vCard.getPhotos().get(0);

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inMutable = true;
                    byte[] photoData = vCardPhoto.getData();
                    if (photoData != null) {
                        sourceBitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length, bitmapOptions);
                    }
                } else if (vCard.getFormattedName() != null && vCard.getFormattedName().getValue() != null && !vCard.getFormattedName().getValue().isEmpty()) {
                    sourceBitmap = Utils.textAsBitmap(Character.toString(vCard.getFormattedName().getValue().charAt(0)), Utils.convertDpToPixel(40,VCardDetailActivity.this), Utils.convertDpToPixel(20,VCardDetailActivity.this), Color.WHITE, Color.BLUE);
                }

                // With neither photo data nor a name, ivPhoto keeps its layout image.
                if (sourceBitmap != null) {
                    Bitmap output = Utils.getRoundedCornerBitmap(sourceBitmap, Utils.convertDpToPixel(20, VCardDetailActivity.this), false);
                    ivPhoto.setImageBitmap(output);
                }

                tvName.setText(vCard.getFormattedName() != null ? vCard.getFormattedName().getValue() : "");

                if(vCard.getTelephoneNumbers() !=null && vCard.getTelephoneNumbers().size() > 0) {
                    tvPhone.setText(vCard.getTelephoneNumbers().get(0).getText());
                    tvPhone.setVisibility(View.VISIBLE);
                } else {
                    tvPhone.setVisibility(View.GONE);
                }

                if(vCard.getNotes() !=null && vCard.getNotes().size() > 0) {
                    tvNote.setText(vCard.getNotes().get(0).getValue());
                    tvNote.setVisibility(View.VISIBLE);
                } else {
                    tvNote.setVisibility(View.GONE);
                }
            }catch (Exception e){
                Log.e(TAG, "parse vcard error : " + e.getMessage());
            }
        }
        // onBackPressed closes the screen from onCreate when nothing usable was parsed.
        if(vCard == null){
            onBackPressed();
        }
    }

    /**
     * Keeps a name from escaping base. Both paths are made canonical, and the trailing separator
     * stops a sibling such as "/cachex" from matching. For example, with base "/cache" and name
     * "../x", the canonical path is "/x", which does not start with "/cache/", so the method
     * throws.
     */
    private static File resolveInDirectory(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("invalid file name: " + name);
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
