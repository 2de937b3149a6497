/*
 * Backs the server setup screen: it snapshots the environment, server, port, HTTPS and self-signed
 * flags from settings, keeps an editable copy of each, and writes the copies back when Continue is
 * pressed. Text watchers, switch listeners and the radio-group listener update the copies and then
 * raise data-binding notifications so the bound radio buttons and the Continue button's enabled
 * state are recomputed. Nothing is saved until the continue listener runs.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.settings.listener.SetupServerActionListener;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWSdkEnvironment;

import okhttp3.HttpUrl;

public class SetupServerViewModel extends JMSViewModel<SetupServerActionListener> {

  /**
   * Field initializers run after super returns and before these notifications, so the snapshot of
   * settings is already taken when the radio states are first pushed to the binding.
   */
  public SetupServerViewModel(Context appContext, SetupServerActionListener actionlistener) {
    super(appContext, actionlistener);
    notifyPropertyChanged(BR.preprodSelected);
    notifyPropertyChanged(BR.prodSelected);
    notifyPropertyChanged(BR.customSelected);
  }

  private final JWSdkEnvironment.Environment environment = getSettings().getEnvironment();
  /**
   * Each original value is final while its new counterpart is edited; comparing the pairs decides
   * whether anything changed.
   */
  private       JWSdkEnvironment.Environment newEnvironment = environment;

  @Bindable
  public boolean isPreprodSelected() {
    return newEnvironment == JWSdkEnvironment.Environment.PREPROD;
  }

  @Bindable
  public boolean isProdSelected() {
    return newEnvironment == JWSdkEnvironment.Environment.PROD;
  }

  @Bindable
  public boolean isCustomSelected() {
    return newEnvironment == JWSdkEnvironment.Environment.CUSTOM;
  }

  public final String server    = getSettings().getServer();
  private      String newServer = server;

  /**
   * A stored port of zero or less is shown as an empty field, matching continueListener, which
   * stores -1 for an empty entry.
   */
  public final String port    =
      getSettings().getPort() > 0 ? Integer.toString(getSettings().getPort()) : "";
  private      String newPort = port;

  private final boolean useHttps = getSettings().getUseHttps();
  public        boolean newUseHttps = useHttps;

  private final boolean useSelfSigned = getSettings().getUseSelfSigned();
  public        boolean newUseSelfSigned = useSelfSigned;

  public String getTitle() {
    return JWLocalizer.get(R.string.setupJWServer_title, context);
  }

  public String getPreprodString() {
    return JWSdkEnvironment.Environment.PREPROD.name();
  }

  public String getProdString() {
    return JWSdkEnvironment.Environment.PROD.name();
  }

  public String getCustomString() {
    return JWSdkEnvironment.Environment.CUSTOM.name();
  }

  public String getServerHint() {
    return JWLocalizer.get(R.string.setupJWServer_serverHint, context);
  }

  public String getPortHint() {
    return JWLocalizer.get(R.string.setupJWServer_portHint, context);
  }

  public String getUseHttpsText() {
    return JWLocalizer.get(R.string.setupJWServer_useHttps, context);
  }

  public String getUseSelfSignedCertificateText() {
    return JWLocalizer.get(R.string.setupJWServer_useSelfSigned, context);
  }

  public String getContinueButtonText() {
    return JWLocalizer.get(R.string.generic_continue, context);
  }

  @Bindable
  public boolean isContinueButtonEnabled() {
    return
        !TextUtils.isEmpty(newServer) && HttpUrl.parse("http://" + newServer) != null
        && someChangesFromOriginalFields()
        || !isCustomSelected();
  }

  /**
   * Example: with CUSTOM stored and reselected, server and port untouched and both flags
   * unchanged, this is false, so Continue stays disabled for an unchanged custom setup.
   */
  private boolean someChangesFromOriginalFields() {
    return
        environment != newEnvironment
        || !newServer.equals(server)
        || !newPort.equals(port)
        || newUseHttps != useHttps
        || newUseSelfSigned != useSelfSigned;
  }

  /**
   * Every keystroke in the server field replaces the edited copy and re-evaluates Continue.
   */
  public TextWatcher serverTextWatcher = new TextWatcherAdapter() {
    @Override
    public void afterTextChanged(Editable s) {
      newServer = s.toString();
      notifyPropertyChanged(BR.continueButtonEnabled);
    }
  };

  public TextWatcher portTextWatcher = new TextWatcherAdapter() {
    @Override
    public void afterTextChanged(Editable s) {
      newPort = s.toString();
      notifyPropertyChanged(BR.continueButtonEnabled);
    }
  };

  public View.OnClickListener continueListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      getSettings().setEnvironment(newEnvironment);
      getSettings().setServer(newServer);
      // An empty port, or text such as 80a that is not an integer, is stored as -1.
      if (TextUtils.isEmpty(newPort)) {
        getSettings().setPort(-1);
      }
      else {
        try {
          getSettings().setPort(Integer.parseInt(newPort));
        }
        catch (NumberFormatException e) {
          getSettings().setPort(-1);
        }
      }
      getSettings().setUseHttps(newUseHttps);
      getSettings().setUseSelfSigned(newUseSelfSigned);
      actionListener.onContinuePressed();
    }
  };

  /**
   * Only re-evaluates the Continue button from the current newUseHttps and newUseSelfSigned
   * values; these listeners assign neither flag.
   */
  public View.OnClickListener sslSwitchListenerListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      notifyPropertyChanged(BR.continueButtonEnabled);
    }
  };

  public View.OnClickListener useSelfSignedSwitchListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      notifyPropertyChanged(BR.continueButtonEnabled);
    }
  };

  public View.OnClickListener onRadioGroupClicked = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Is the button now checked?
      boolean checked = ((RadioButton) v).isChecked();

      // Check which radio button was clicked
      switch (v.getId()) {
        case R.id.radio_preprod:
          // An unchecked click leaves newEnvironment as it was.
          if (checked) {
            newEnvironment = JWSdkEnvironment.Environment.PREPROD;
          }
          break;
        case R.id.radio_prod:
          if (checked) {
            newEnvironment = JWSdkEnvironment.Environment.PROD;
          }
          break;
        case R.id.radio_custom:
          if (checked) {
            newEnvironment = JWSdkEnvironment.Environment.CUSTOM;
          }
          break;
      }
      // All three radio properties are refreshed because a new choice changes each of them, and
      // the button too, since entering or leaving CUSTOM switches which rule enables it.
      notifyPropertyChanged(BR.preprodSelected);
      notifyPropertyChanged(BR.prodSelected);
      notifyPropertyChanged(BR.customSelected);
      notifyPropertyChanged(BR.continueButtonEnabled);
    }
  };
}
