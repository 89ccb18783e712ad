package com.app.artistradio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.app.AppConstant.AppConstant;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Parser.JsonParsing;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;

/**
 * The launcher: prepares the database, stores the station list that the "All" tab reads, then
 * opens RadioActivity, handing on a push message's "DEEP" extra. Offline, or when the list cannot
 * be loaded, it shows the code's error, which closes the app.
 */
public class SplashScreen extends AppCompatActivity implements CallbackVolley {
    private Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouTubeSqlDb.getInstance().init(this);
        utility = new Utility(this);
        // The station list is requested only when online; offline goes straight to the error.
        if (utility.checkInternetConnection()) {
            // key1 is stored as ManKaRadio.fatchdata reads it.
            new RequestData(this, AppConstant.STATE_RADIO_PAGE, new String(Base64.decode(getString(R.string.key1).replace("-", "").getBytes(), Base64.DEFAULT))).getNetworkData();
        } else {
            utility.SweetAlertInternetError(this, AppConstant.SPLASH);
        }
    }

    @Override
    public void getResponce(String response, boolean error, String requestType) {
        // The parsed list is stored as it is parsed; an empty list counts as a failed load, like a
        // failed request.
        if (error || new JsonParsing(response).getRadioDataMain(SharedPreferenceUtils.getInstance(this), utility).isEmpty()) {
            utility.SweetAlertInternetError(this, AppConstant.SPLASH);
            return;
        }
        Intent intent = new Intent(this, RadioActivity.class);
        // "DEEP" is copied only when present, so RadioActivity can tell a push launch from a plain
        // one.
        if (getIntent().hasExtra("DEEP")) {
            intent.putExtra("DEEP", getIntent().getSerializableExtra("DEEP"));
        }
        startActivity(intent);
        // Finished so that Back from the radio screen does not return here.
        finish();
    }
}
