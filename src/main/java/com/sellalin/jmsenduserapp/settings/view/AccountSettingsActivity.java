/*
 * Shows the signed-in user's account screen. Each time the activity resumes it reads the stored
 * user from settings again and fills a fixed set of rows; each row gets its text through
 * setGenericRow and a click listener that opens the matching editing or management screen. Logout
 * goes through a LogoutRequestActivity.Manager that is created once in onCreate. Its success
 * listener resets settings, clears the synchronizer and social sessions, broadcasts an
 * invalid-authentication action and opens the login screen. Activity results are offered to that
 * manager first, so it must exist before any result comes back.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static com.brivemex.common.utils.JWLocalizer.get;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.TransientCardUtilsKt;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.ManageLostTicketFragment;
import com.sellalin.jmsenduserapp.firstsetup.view.VerifyPhoneNumberFragment;
import com.sellalin.jmsenduserapp.loginsignup.BindGuestTransinetCardAlertProposerKt;
import com.sellalin.jmsenduserapp.loginsignup.fingerprint.Fingerprint;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.model.user.UserProfileKt;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivemex.common.synchronizer.JWSynchronizer;
import com.brivemex.common.whitelabel.SocialNetworkEngine;
import com.brivemex.sdk.api.common.ErrorCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class AccountSettingsActivity extends JMSActivity {

  @Override
  public boolean hasParentActivity() {
    return true;
  }

  /**
   * Created in onCreate, then used by the logout dialog and by onActivityResult; it is null before
   * onCreate has run.
   */
  private LogoutRequestActivity.Manager logoutManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_settings_activity);
    logoutManager = new LogoutRequestActivity.Manager(AccountSettingsActivity.this);
    // Runs after the logout request finishes, so local state is cleared only once the request has
    // succeeded.
    logoutManager.setListener(
        new JMSLoadingActivity.JMSLoadingActivityListener<Void, ErrorCode>() {
          @Override
          public void onSuccess(Void result) {
            // Local state is cleared in this order: soft-reset settings, clear the synchronizer,
            // log out of every social network, then broadcast the invalid-authentication action so
            // receivers can react.
            getSettings().softReset(getApplicationContext());
            JWSynchronizer.getInstance().clear();
            SocialNetworkEngine.INSTANCE.logoutAll();
            sendBroadcast(new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_INVALID_AUTHENTICATION"));
            // This screen finishes before the login screen starts, so it is not left under the
            // login screen.
            finish();

            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i);
          }

          @Override
          public void onFailed(ErrorCode error) {
            // A failed logout is only logged; no local state is cleared and the screen stays open.
            Timber.d("onFailed: ");
          }
        });
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Rows are rebuilt here rather than in onCreate, so changes made in the screens they open show
    // up when the user comes back.
    setupToolbar();
    setToolbarTransparent(true);
    hideToolBarShadow();
    setTitle(null);

    JMSTextView nameTextView = findViewById(R.id.name_text_view);
    // The full name is the first and last name joined by a single space.
    nameTextView.setText(
        getSettings().getUser().getFirstName() + " " + getSettings().getUser().getLastName());

    SimpleDraweeView draweeView = findViewById(R.id.avatar_image);
    UserProfileKt.getProfilePicture(getSettings().getUser(), getApplicationContext(), draweeView);

    setUsernameRow(findViewById(R.id.username_row));
    setEmailRow(findViewById(R.id.email_row));
    setAddressRow(findViewById(R.id.address_row));
    setPhoneNumberRow(findViewById(R.id.telephone_row));
    setPaymentHistoryRow(findViewById(R.id.payment_history_row));
    setCreditCardsRow(findViewById(R.id.credit_cards_row));
    setSubscriptionManage(findViewById(R.id.subscription_managment_row));
    setBindGuestTransientCardsRow(findViewById(R.id.bind_guest_transient_cards_row));
    setChangePasswordRow(findViewById(R.id.password_row));
    setSessionsRow(findViewById(R.id.sessions_row));
    setDeleteAccountRow(findViewById(R.id.delete_row));
    setDeleteBiometricsRow(findViewById(R.id.delete_biometrics));
    setLogoutRow(findViewById(R.id.logout_row));
  }

  /**
   * After the default back handling, this always opens MainSettingsActivity and finishes,
   * whichever screen opened this one.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    Intent intent = new Intent(AccountSettingsActivity.this, MainSettingsActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_account_settings, menu);
    MenuItem changeNameMenuItem = menu.findItem(R.id.change_name_menu_item);
    changeNameMenuItem.setTitle(get(R.string.user_settings_changeName, this));
    // The handler returns false, so the click is not reported as consumed.
    changeNameMenuItem.setOnMenuItemClickListener(
        new MenuItem.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(AccountSettingsActivity.this, EditUserActivity.class);
            intent.putExtra("extra_form_type", EditUserFragment.EditForm.NAME_AND_SURNAME);
            startActivity(intent);
            return false;
          }
        });

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Sets the row title and an optional summary. A null summary hides the summary view. A non-null
   * summary is set and made visible again, because rows are refilled on every resume and a summary
   * hidden earlier may need to come back.
   */
  private void setGenericRow(@NonNull View view, String title, String summary) {

    TextView titleTextView = view.findViewById(R.id.title);
    titleTextView.setText(title);

    TextView summaryTextView = view.findViewById(R.id.summary);
    if (summary == null) {
      // If the summary is null hide the TextView
      summaryTextView.setVisibility(View.GONE);
    } else {
      summaryTextView.setText(summary);
      summaryTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With a stored phone number, the number is the title and a localized label is the summary.
   * Without one, the row shows the lost-ticket setup text and description instead.
   */
  private void setPhoneNumberRow(View view) {
    String phoneNumber = getSettings().getUser().getPhoneNumber();
    if (phoneNumber != null) {
      setGenericRow(
          view, phoneNumber, get(R.string.user_settings_phoneNumber, AccountSettingsActivity.this));
    } else {
      setGenericRow(
          view,
          get(R.string.settings_manageLostTicket, AccountSettingsActivity.this),
          get(R.string.settings_manageLostTicket_description, AccountSettingsActivity.this));
    }
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The user is read again at click time, so the choice below reflects the current phone
            // status rather than the status from the last resume.
            User user = getSettings().getUser();
            Intent intent = new Intent(AccountSettingsActivity.this, FirstSetupActivity.class);
            Bundle bundle = new Bundle();
            // Only an existing number whose status is PENDING adds the auto-forward to the phone
            // verification step. With no number, or any other status, setup just starts at the
            // lost-ticket fragment.
            if (user.getPhoneNumber() != null
                && user.getPhoneNumberStatus() == User.PhoneNumberStatus.PENDING) {
              bundle.putSerializable("KEY_START_FROM", ManageLostTicketFragment.class);
              bundle.putSerializable("KEY_AUTO_FORWARD_TO", VerifyPhoneNumberFragment.class);
            } else {
              bundle.putSerializable("KEY_START_FROM", ManageLostTicketFragment.class);
            }
            intent.putExtras(bundle);
            startActivity(intent);
          }
        });
  }

  private void setAddressRow(View view) {
    User user = getSettings().getUser();
    String address = user.getAddress();
    String city = user.getCity();
    String zipCode = user.getZipCode();
    String country = user.getCountry();

    // All four parts must be non-null. If any one is missing, the row shows the setup prompt with
    // no summary.
    boolean hasAddress = address != null && city != null && zipCode != null && country != null;

    if (hasAddress) {
      StringBuilder stringBuilder = new StringBuilder();
      // Example: address "Main St 1", city "Rome", zip "00100", country "it" gives "Main St 1 Rome
      // 00100 (IT)"; only the country is upper-cased.
      stringBuilder
          .append(address)
          .append(" ")
          .append(city)
          .append(" ")
          .append(zipCode)
          .append(" (")
          .append(country.toUpperCase())
          .append(")");
      setGenericRow(
          view, stringBuilder.toString(), get(R.string.user_settings_address, this));
    } else {
      setGenericRow(view, get(R.string.user_settings_setupAddress, this), null);
    }

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, EditUserActivity.class);
            intent.putExtra("extra_form_type", EditUserFragment.EditForm.ADDRESS);
            startActivity(intent);
          }
        });
  }

  private void setUsernameRow(View view) {
    setGenericRow(
        view,
        getSettings().getUser().getUsername(),
        get(R.string.user_settings_username, this));

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, EditUserActivity.class);
            intent.putExtra("extra_form_type", EditUserFragment.EditForm.USERNAME);
            startActivity(intent);
          }
        });
  }

  private void setChangePasswordRow(View view) {

    setGenericRow(view, get(R.string.user_settings_changePassword, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, EditUserActivity.class);
            // The form is chosen at click time: users who have a password get the change-password
            // form, the others get the form that sets a new one.
            if (getSettings().getUser().hasPassword()) {
              intent.putExtra("extra_form_type", EditUserFragment.EditForm.PASSWORD);
            } else {
              intent.putExtra("extra_form_type", EditUserFragment.EditForm.NEW_PASSWORD);
            }
            startActivity(intent);
          }
        });
  }

  private void setBindGuestTransientCardsRow(View view) {
    setGenericRow(view, get(R.string.user_settings_bindGuestTransientCards, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            User user = getSettings().getUser();
            // With no stored user, a warning is logged and no popup is shown.
            if (user == null) {
              Timber.w("user cannot be null");
            } else {

              DBParkingDao parkingDAO =
                  DAOFactoryProxy.INSTANCE.getParkingDAO(getApplicationContext());
              DBTransientCardDao transientCardDAO =
                  DAOFactoryProxy.INSTANCE.getTransientCardDAO(getApplicationContext());
              showPopupForBindGuestUsableTransientCards(user, parkingDAO, transientCardDAO);
            }
          }
        });
  }

  private void showPopupForBindGuestUsableTransientCards(
      @NonNull final User user,
      @NonNull final DBParkingDao parkingDAO,
      @NonNull final DBTransientCardDao transientCardDAO) {

    // The lookup of bindable guest cards is subscribed on the io scheduler and observed on the
    // main thread, because the proposer that receives the list shows UI with this activity as its
    // context.
    TransientCardUtilsKt.getBindableGuestTransientCards(transientCardDAO, parkingDAO)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<List<TransientCard>>() {
              @Override
              public void accept(@NonNull List<TransientCard> transientCards) throws Exception {
                BindGuestTransinetCardAlertProposerKt.askToBindGuestTransientCardsTo(
                    transientCards, AccountSettingsActivity.this, user, transientCardDAO, parkingDAO);
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                // Lookup errors are only logged; the user sees nothing.
                Timber.e(throwable, "error fetching the guest transient cards");
              }
            });
  }

  private void setEmailRow(View view) {
    setGenericRow(
        view, getSettings().getUser().getEmail(), get(R.string.user_settings_emails, this));

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, EditUserEmailActivity.class);
            startActivity(intent);
          }
        });
  }

  private void setSessionsRow(View view) {

    setGenericRow(view, get(R.string.user_settings_sessions, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, SessionsActivity.class);
            startActivity(intent);
          }
        });
  }

  private void setPaymentHistoryRow(View view) {

    setGenericRow(view, get(R.string.user_settings_paymentsHistory, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, PaymentsHistoryActivity.class);
            startActivity(intent);
          }
        });
  }

  private void setCreditCardsRow(View view) {

    setGenericRow(view, get(R.string.user_creditCards_title, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(AccountSettingsActivity.this, CreditCardsActivity.class);
            startActivity(intent);
          }
        });
  }

  private void setSubscriptionManage(View view) {

    setGenericRow(view, get(R.string.user_subscriptions_title, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent =
                new Intent(AccountSettingsActivity.this, RecurringManagementActivity.class);
            startActivity(intent);
          }
        });
  }

  private void setDeleteAccountRow(View view) {

    // The feature is checked on every resume. When it is off, the row is hidden and gets neither
    // text nor a click listener.
    boolean deleteAccountEnabled = AvailableFeaturesChecker.INSTANCE.isDeleteAccountEnabled();

    if (!deleteAccountEnabled) {
      view.setVisibility(View.GONE);
    } else {
      setGenericRow(view, get(R.string.settings_delete_account, this), null);

      view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(AccountSettingsActivity.this, DeleteAccountActivity.class);
              startActivity(intent);
            }
          });
    }
  }

  private void setDeleteBiometricsRow(View view) {
    // Below API level M this method does nothing, so the row keeps whatever state the layout gives
    // it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      // The row is offered only when the device reports fingerprint support and a biometric
      // username is stored; otherwise it is hidden.
      boolean isFingerprintAvailable =
          Fingerprint.INSTANCE.checkFingerPrintAvaiable(AccountSettingsActivity.this)
              && getSettings().getBiometricUsername() != null;

      if (isFingerprintAvailable) {

        setGenericRow(view, get(R.string.settings_disable_touchID_title, this), null);

        view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingsActivity.this);
                builder.setMessage(
                    get(R.string.settings_disable_touchID_message, AccountSettingsActivity.this));

                builder.setPositiveButton(
                    get(R.string.generic_ok, AccountSettingsActivity.this),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // Confirming hides the row at once and clears the stored biometric
                        // username and password. On later resumes the username is null, so the row
                        // stays hidden.
                        view.setVisibility(View.GONE);
                        AccountSettingsActivity.this.getSettings().setBiometricUsername(null);
                        AccountSettingsActivity.this.getSettings().setBiometricPassword(null);
                      }
                    });
                builder.setNegativeButton(
                    get(R.string.generic_cancel, AccountSettingsActivity.this),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                      }
                    });

                builder.show();
              }
            });
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }

  private void setLogoutRow(View view) {

    setGenericRow(view, get(R.string.settings_logout, this), null);

    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingsActivity.this);
            builder.setMessage(get(R.string.settings_dialog_launchFirstSetup_message, AccountSettingsActivity.this));
            builder.setPositiveButton(
                get(R.string.generic_ok, AccountSettingsActivity.this),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Starts the logout request with no input. Its outcome returns through
                    // onActivityResult to the listener set in onCreate.
                    logoutManager.startForResult(null);
                  }
                });
            builder.setNegativeButton(
                get(R.string.generic_cancel, AccountSettingsActivity.this),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                });
            builder.show();
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The manager returns true when it handled the result; only results it did not handle reach
    // the default handling.
    if (!logoutManager.onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
