/*
 * Builds the settings screen. onCreateView inflates the layout, reads each saved choice through
 * SharedPreferenceUtils, applies it to a switch, radio button or label, and attaches listeners
 * that write changes back under the same keys. A rate button counts its clicks in preferences and
 * opens the store page. That count, together with key "3", decides whether a rating card shows the
 * next time the view is built. Other rows hand off to the host activity, which must be a
 * RadioActivity, or open an email chooser or a password dialog.
 */
package com.app.Fragmenet;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.InputSenderDialog;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.StorageHelper;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class Setting extends Fragment  {
    private Utility utility;
    private StorageHelper storageHelper;
    /**
     * Package-private and created anew in every onCreateView; every listener below reads and
     * writes through this one instance, so it must be set before any listener can fire.
     */
    SharedPreferenceUtils sharedPreferenceUtils;
    private RelativeLayout banner;

    /**
     * Only the url goes into the arguments bundle, under "URL"; the returned fragment has no other
     * state until its view is created.
     */
    public static Setting newInstance(RadioManager radioManager, String url ) {
        Setting setting = new Setting();
        Bundle args = new Bundle();
        args.putString("URL", url);
        setting.setArguments(args);
        return setting;
    }

    /**
     * Forces the banner to a fixed height of 160 dp at full width. The LinearLayout params type
     * fits a LinearLayout parent.
     */
    private void setBannerLayout(RelativeLayout imv) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest: at density 2.0, 160 * 2.0 + 0.5 = 320.5,
        // which truncates to 320 px; at 1.5 it gives 240 px.
        int py = (int) (160 * density + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, py);
        imv.setLayoutParams(params);
    }

    /**
     * Fetches the rating card's picture with Glide, scoped to the host activity, and cross-fades
     * it into the given view.
     */
    public void loadRatingImage(ImageView imageView) {

        // The same box drawable serves as placeholder and error image, so a failed load leaves the
        // box in place. Memory caching is skipped, so each call goes back to Glide's disk cache or
        // the network.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.box)
                .error(R.drawable.box)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true);

        Glide
                .with(getActivity())
                .load("https://cdn.example/pic/ramayana.png")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.setting_page, container, false);
        sharedPreferenceUtils = new SharedPreferenceUtils(getActivity());
        utility = new Utility(getActivity());
        storageHelper = new StorageHelper();
        banner = (RelativeLayout)v.findViewById(R.id.banner);
        setBannerLayout(banner);
        // Hands the preference helper and a fresh StorageHelper to Utility; what it checks lives
        // inside Utility.
        utility.setCheckStatusMemory(sharedPreferenceUtils,storageHelper);
        Button angry_bt = (Button) v.findViewById( R.id.angry_btn );
        angry_bt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments the click counter before leaving for the store, so every tap counts
                // even if the store fails to open. For example, a stored 7 becomes 8 here.
                sharedPreferenceUtils.setValue("requestId_count", sharedPreferenceUtils.getIntValue("requestId_count",0)+1);
                rateThis();
            }
        });

        CardView cardView = (CardView)v.findViewById(R.id.card_view2312s);

        // Checked only while the view is built, so a click that reaches the threshold shows the
        // card on the next visit, not at once. Example: count 8 with "3" stored false shows it;
        // count 8 with "3" missing reads the default true and hides it.
        if(sharedPreferenceUtils.getIntValue("requestId_count",0)>=8 && !sharedPreferenceUtils.getBoolanValue("3",true)){
            cardView.setVisibility(View.VISIBLE);
        }else{
            cardView.setVisibility( View.GONE );
        }

        ImageView frontImage = (ImageView) v.findViewById(R.id.rateImage);
        loadRatingImage(frontImage);

        // These four radio buttons are not grouped by a listener-free RadioGroup here; male/female
        // are kept exclusive by hand below, and the other two only by the restore code.
        final RadioButton male = (RadioButton) v.findViewById( R.id.radioButton5 );
        final RadioButton female = (RadioButton) v.findViewById( R.id.radioButton6 );
        final RadioButton mrngRaat = (RadioButton) v.findViewById( R.id.radioButton5d );
        final RadioButton abhad = (RadioButton) v.findViewById( R.id.radioButton6d );
        Switch facebookads = (Switch) v.findViewById( R.id.radioButton51 );
        Switch adstype = (Switch) v.findViewById( R.id.radioButton61 );
        Switch tubeads = (Switch) v.findViewById( R.id.radioButton612 );
        LinearLayout Disclaimer = (LinearLayout) v.findViewById( R.id.Disclaimer );
        LinearLayout adminPanel = (LinearLayout) v.findViewById( R.id.admin_panel );
        Switch language = (Switch) v.findViewById( R.id.lang );
        TextView languageLabel = (TextView) v.findViewById( R.id.textViewlang );

        // The cast means this row works only when the host is a RadioActivity; any other host
        // throws ClassCastException on click.
        Disclaimer.setOnClickListener(view -> ((RadioActivity) getActivity()).showDialog());
        adminPanel.setOnClickListener(v1 -> {
            // The dialog is built on each tap. Cancelling always shows the wrong-password toast.
            // OK acts only on a match and stays silent otherwise.
            InputSenderDialog dlgInputPhone = new InputSenderDialog(getActivity(),
                    new InputSenderDialog.InputSenderDialogListener() {
                        @Override
                        public void onCancel(String data1) {
                            Toast.makeText(getActivity(), "Sorry! Password wrong!", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onOK(String data) {
                            // Compares ignoring case; a match stores true under "requestId" and
                            // nothing is ever written back as false from this screen.
                            if(data.equalsIgnoreCase("YOUR_ADMIN_PASSWORD")){
                                sharedPreferenceUtils.setValue("requestId",true);
                                Toast.makeText(getActivity(), "Unlock!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNumber("");
            dlgInputPhone.show();
        });

        // Checked means English and stores HN = true; unchecked means Hindi and stores false.
        language.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                languageLabel.setText("English");
                sharedPreferenceUtils.setValue("HN", true);
            } else {
                languageLabel.setText("Hindi");
                sharedPreferenceUtils.setValue("HN", false);
            }
        });

        // The listener above is already attached, so setChecked here fires it whenever the state
        // changes. It only rewrites the HN value just read, and the label is set explicitly either
        // way.
        if(!sharedPreferenceUtils.getBoolanValue("HN", false)) {
            language.setChecked(false);
            languageLabel.setText("Hindi");
        }else{
            language.setChecked(true);
            languageLabel.setText("English");
        }

        LinearLayout feedBack = (LinearLayout)v.findViewById(R.id.feedBack);

        LinearLayout sponcerd = (LinearLayout) v.findViewById(R.id.sponcerd);

        // Like the disclaimer row, this depends on the host being a RadioActivity.
        sponcerd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioActivity) getActivity()).showVideo();

            }
        });

        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmaill();

            }
        });

        // A missing key reads as true, and is then written back as true, so after the first visit
        // the key always exists. Example: fresh install, "3" absent, switch shows on, "3" saved
        // true.
        if(sharedPreferenceUtils.getBoolanValue("3",true)){
            facebookads.setChecked(true);
            sharedPreferenceUtils.setValue("3", true);
        }else{
            facebookads.setChecked(false);
        }

        if(sharedPreferenceUtils.getBoolanValue("4",true)){
            adstype.setChecked(true);
            sharedPreferenceUtils.setValue("4", true);
        }else{
            adstype.setChecked(false);
        }

        if(sharedPreferenceUtils.getBoolanValue("6",true)){
            tubeads.setChecked(true);
            sharedPreferenceUtils.setValue("6", true);
        }else{
            tubeads.setChecked(false);
        }

        // These three listeners are attached after the restore blocks above, so restoring state
        // never goes through them; only user toggles write "3", "4" and "6".
        facebookads.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreferenceUtils.setValue("3", true);
                }else{
                    sharedPreferenceUtils.setValue("3", false);
                }
            }
        });

        adstype.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreferenceUtils.setValue("4", true);
                }else{
                    sharedPreferenceUtils.setValue("4", false);
                }
            }
        });

        tubeads.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreferenceUtils.setValue("6", true);
                }else{
                    sharedPreferenceUtils.setValue("6", false);
                }
            }
        });

        // Tapping one button clears the other and records the choice as "M" or "F" under "ME".
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                female.setChecked( false );
                male.setChecked( true );
                sharedPreferenceUtils.setValue("ME", "M");

            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male.setChecked( false );
                female.setChecked( true );
                sharedPreferenceUtils.setValue("ME", "F");

            }
        });

        // The empty default does not contain "M", so with nothing stored the female button is
        // shown checked, though nothing is written until a tap.
        if(sharedPreferenceUtils.getStringValue("ME","").contains("M")){
            female.setChecked( false );
            male.setChecked( true );

        }else{
            female.setChecked( true );
            male.setChecked( false );

        }

        // No click listener exists for this pair, so "M" changes only through this block. Anything
        // containing "S" selects the first button and rewrites "S"; anything else, including the
        // empty default, selects the second and stores "M".
        if(sharedPreferenceUtils.getStringValue("M","").contains("S")){
            abhad.setChecked( false );
            mrngRaat.setChecked( true );
            sharedPreferenceUtils.setValue("M", "S");

        }else{
            mrngRaat.setChecked( false );
            abhad.setChecked( true );
            sharedPreferenceUtils.setValue("M", "M");

        }

        return v;
    }

    /**
     * Opens the app's store listing through the market scheme and falls back to the store's web
     * page when no app handles that scheme.
     */
    public void rateThis(){
        Uri uri = Uri.parse("market://details?id=" + "com.app.ramayana");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, the store opens as its own document task and is left out of this
            // app's history, so Back does not return into it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.app.ramayana")));
        }
    }

    /**
     * Opens a chooser limited to mail apps, pre-filling one recipient, the app name as subject and
     * an empty body.
     */
    public void sendEmaill(){
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:"));
        String[] emailAddress = {"feedback@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
        // The subject comes from the app_name string of a separate resource package, not from this
        // module's R.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.vodyasov.amr.R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

}
