/*
 * Works out the device's license as a State from the license server and, when asked, from the
 * store's active subscriptions, keeps the latest license state in shared preferences, and acts on
 * a state by posting EventBus events or running further server calls. getState decides a state on
 * a background task and hands it to a callback. executeState acts on a state. Several of its
 * branches call getState again and feed the answer back into executeState, so steps such as create
 * subscription, register seat and broadcast follow one another. Static fields carry restore
 * details from getState's decision to restore(), so RESTORE has to be executed after the getState
 * call that filled them.
 */
package com.pelsavio.license;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.pelsavio.iap.IAPHelper;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.event.SignInActionEvent;
import com.pelsavio.license.event.SignOutActionEvent;
import com.pelsavio.license.response.Application;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.GetPlanInfoResponse;
import com.pelsavio.license.response.GetSubscriptionInfoResponse;
import com.pelsavio.license.response.Response;
import com.pelsavio.license.response.SubscriptionInfo;
import com.pelsavio.license.response.TransferSubscriptionResponse;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and there is no instance state, so callers use the class directly and
 * share the same restore fields and preference keys.
 */
public class LicenseState {
  static final String LOG_TAG = "LicenseState";
  /**
   * Set true when restore() starts. It goes back to false when the transfer reports an error or
   * when the follow-up getState delivers a state. If neither callback arrives, it stays true.
   */
  public static boolean processRestore = false;

  /**
   * Persisted by name() rather than by ordinal. Reordering the constants keeps stored values
   * readable, but renaming one makes State.valueOf throw IllegalArgumentException for values
   * already stored.
   */
  public enum State {
    /**
     * Returned when the user isn't authorized, and also when a restore needs the user to sign in
     * to the account that owns a store purchase.
     */
    NOT_SIGN_IN,         //  0
    NOT_SUBSCRIPTION,     //  1
    NOT_REGISTER,        //  2
    DIFFERENT_DEVICE_ID, //  3
    SIGN_OUT,            //  4
    /**
     * Returned when the store has an active purchase but the server has no subscription for its
     * order, so the purchase still has to be reported through setLicense.
     */
    SET_LICENSE,         //  5
    /**
     * Returned only when doRestore is true and the purchase belongs to another business entity
     * that has no email or phone on file.
     */
    RESTORE,             //  6
    LICENSE_FREE,        //  7
    LICENSE_TRIAL,       //  8
    LICENSE_TRIAL_EXPIRED,        //  9
    LICENSE_FULL,        // 10
    LICENSE_FULL_NO_RENEW,        // 11
    LICENSE_FULL_EXPIRED,        // 12
    /**
     * Executing this state falls back to the cached license info instead of the server's answer.
     */
    ERROR,                //  13
  }

  /**
   * Being a functional interface lets getLastState pass a lambda where the other callers use
   * anonymous classes.
   */
  @FunctionalInterface
  public interface OnStateReadyHandler {
    void onComplete(State state);
  }

  /**
   * Filled, together with restoreSubscriptionEid and restoreFromDeviceUid, just before getState
   * reports RESTORE. Read by restore() when it transfers the subscription. Stays 0 until set.
   */
  private static long restoreFromBizEntityUid;
  private static String restoreSubscriptionEid = "";
  /**
   * Set to the purchase's email or phone when getState answers NOT_SIGN_IN during a restore.
   * Nothing in this class clears it.
   */
  public static String restoreAccount = "";
  /**
   * Written alongside the other restore fields. It isn't read anywhere in this class.
   */
  public static String restoreFromDeviceUid = "";


  /**
   * Moves the stored state into the "previous" slot before overwriting it, so previous holds the
   * value from before the latest write. Example: stored LICENSE_TRIAL, then
   * setCurrentState(LICENSE_FULL), gives previous LICENSE_TRIAL and current LICENSE_FULL. Writing
   * the same state twice leaves previous equal to current.
   */
  private static void setCurrentState(State state) {
    String prevState = SharedPrefHelper.getLicenseState();
    // An empty stored state (nothing written yet) leaves the earlier previous value untouched
    // instead of blanking it.
    if (!prevState.isEmpty()) {
      SharedPrefHelper.setPreviousLicenseState(prevState);
    }

    SharedPrefHelper.setLicenseState(state.name());
  }

  /**
   * Answers from the stored state when there is one and contacts the server only when nothing is
   * stored. The cached path calls back synchronously on the caller's thread, while the fetch path
   * calls back from getState's callbacks.
   */
  public static void getLastState(OnStateReadyHandler onStateReadyHandler) {
    String sharedSate = SharedPrefHelper.getLicenseState();
    if (sharedSate.isEmpty()) {
      // The fetch uses no store check and no restore, so it can only yield the server-only
      // outcomes: NOT_SIGN_IN, ERROR, NOT_SUBSCRIPTION, DIFFERENT_DEVICE_ID or one of the license
      // states.
      getState("getCurrentState", false, false, state -> {
        switch (state) {
          case SIGN_OUT:
          case LICENSE_FREE:
          case LICENSE_FULL:
          case LICENSE_FULL_NO_RENEW:
          case LICENSE_FULL_EXPIRED:
          case LICENSE_TRIAL:
          case LICENSE_TRIAL_EXPIRED:
            // Only these states are stored. States such as NOT_SIGN_IN or ERROR are passed to the
            // handler without being saved, so the next call fetches again.
            setCurrentState(state);
            onStateReadyHandler.onComplete(state);
            return;
          default:
            onStateReadyHandler.onComplete(state);
            return;
        }
      });
    } else {
      // Requires the stored text to be one of the constant names, otherwise valueOf throws.
      State state = State.valueOf(sharedSate);
      Log.d(LOG_TAG, "cached state : " + state.name());
      onStateReadyHandler.onComplete(state);
    }
  }

  /**
   * The steps run in this order: authorization, getLicense, error check, the "no any subscription"
   * check, the device-id match, then, with checkIAP, the store purchase check. Only then is the
   * plan mapped. The mapping is: Free gives LICENSE_FREE. FreeTrial gives LICENSE_TRIAL_EXPIRED or
   * LICENSE_TRIAL. Paid gives LICENSE_FULL_EXPIRED when expired, else LICENSE_FULL when auto-renew
   * is set, else LICENSE_FULL_NO_RENEW. Each mapped license state is stored before the handler
   * runs. The from argument is used only for logging.
   */
  public static void getState(String from, boolean checkIAP, boolean doRestore, OnStateReadyHandler onStateReadyHandler) {
    Log.e(LOG_TAG, "getState from " + from + " checkIAP : " + checkIAP + " doRestore : " + doRestore);
    // Starts the check and the request on AsyncTask's default serial executor, so the caller's
    // thread isn't blocked by the authorization check.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        boolean licenseSignIn = LicenseHelper.isAuthorized();

        if (licenseSignIn) {
          LicenseHelper.getInstance().getLicense(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
              GetLicenseResponse getLicenseResponse = (GetLicenseResponse) response;

              // Any non-empty error string short-circuits to ERROR and leaves the stored state as
              // it was.
              if (!TextUtils.isEmpty(getLicenseResponse.getError())) {
                onStateReadyHandler.onComplete(State.ERROR);
                return;
              }

              // No subscription yet
              if (TextUtils.equals(getLicenseResponse.getLicenseStatus(), "no any subscription")) {
                // Records "trial" as the subscription type. executeState's NOT_SUBSCRIPTION branch
                // reads it back to pick the plan for the subscription it creates.
                SharedPrefHelper.setSubscriptionType("trial");
                onStateReadyHandler.onComplete(State.NOT_SUBSCRIPTION);
                return;
              }

              // Checked before any store query, so a license that lists no application for this
              // device's id gives DIFFERENT_DEVICE_ID whatever checkIAP says.
              boolean isDeviceIdSame = deviceIdSame(getLicenseResponse);
              if (!isDeviceIdSame) {
                onStateReadyHandler.onComplete(State.DIFFERENT_DEVICE_ID);
                return;
              }


              // With checkIAP set, the store's active subscriptions decide whether the server's
              // plan can be reported as it is, or whether the purchase first needs reporting,
              // restoring or signing in.
              if (checkIAP) {
                IAPHelper.getInstance().queryActiveSubscription(new IAPHelper.OnQueryPurchaseResult() {
                  @Override
                  public void onQueryPurchaseResult(List<Purchase> resultList) {
                    Log.e(LOG_TAG, "onQueryPurchaseResult 1");
                    //Check IAP
                    if (resultList == null || resultList.isEmpty()) {
                      switch (getLicenseResponse.getPlanType()) {
                        case Free:
                          setCurrentState(State.LICENSE_FREE);
                          onStateReadyHandler.onComplete(State.LICENSE_FREE);
                          return;
                        case FreeTrial:
                          if (getLicenseResponse.getIsExpired()) {
                            setCurrentState(State.LICENSE_TRIAL_EXPIRED);
                            onStateReadyHandler.onComplete(State.LICENSE_TRIAL_EXPIRED);
                          } else {
                            setCurrentState(State.LICENSE_TRIAL);
                            onStateReadyHandler.onComplete(State.LICENSE_TRIAL);
                          }
                          return;
                        case Paid:
                          if (getLicenseResponse.getIsExpired()) {
                            setCurrentState(State.LICENSE_FULL_EXPIRED);
                            onStateReadyHandler.onComplete(State.LICENSE_FULL_EXPIRED);
                          } else if (getLicenseResponse.getIsAutoRenew()) {
                            setCurrentState(State.LICENSE_FULL);
                            onStateReadyHandler.onComplete(State.LICENSE_FULL);
                          } else {
                            setCurrentState(State.LICENSE_FULL_NO_RENEW);
                            onStateReadyHandler.onComplete(State.LICENSE_FULL_NO_RENEW);
                          }
                          return;
                      }
                    } else {
                      // When several purchases are returned, the last element of the list is the
                      // one checked, in the order IAPHelper supplies.
                      Purchase purchase = resultList.get(resultList.size() - 1);
                      // Looks up the server-side subscription created for this store order so its
                      // owner can be compared with this user.
                      LicenseHelper.getInstance().getSubscriptionInfoByOrderNumber(purchase.getOrderId(), new LicenseHelper.OnResponse() {
                        @Override
                        public void onResponse(Response response) {
                          GetSubscriptionInfoResponse getSubscriptionInfoResponse = (GetSubscriptionInfoResponse) response;

                          //Check 404
                          if (getSubscriptionInfoResponse.getSubcriptionInfoAry().isEmpty()) {
                            Log.e(LOG_TAG, "getSubscriptionInfoByOrderNumber error : " + getSubscriptionInfoResponse.getError());
                            // An empty lookup whose error string parses to 404 gives SET_LICENSE.
                            // Every other empty lookup, including one with an empty error, gives
                            // ERROR. Example: error "404" leads to SET_LICENSE, while error ""
                            // leads to ERROR.
                            if (!TextUtils.isEmpty(getSubscriptionInfoResponse.getError()) &&
                              Long.parseLong(getSubscriptionInfoResponse.getError()) == 404) {
                              onStateReadyHandler.onComplete(State.SET_LICENSE);
                            } else {
                              onStateReadyHandler.onComplete(State.ERROR);
                            }
                            return;
                          }

                          // Only the first subscription info entry is compared.
                          SubscriptionInfo subscriptionInfo = getSubscriptionInfoResponse.getSubcriptionInfoAry().get(0);
                          // Check the user's BusinessEntityUID
                          if (!TextUtils.equals(Long.toString(subscriptionInfo.getBusinessEntityId()), LicenseHelper.getBusinessEntityUID())) {
                            
                            // With doRestore, proceed with restore even if BusinessEntityId doesn't match
                            if (doRestore) {
                              // Determine restore type based on what's available
                              if (!TextUtils.isEmpty(subscriptionInfo.getEmail())) {
                                // IAP restore with email
                                restoreAccount = subscriptionInfo.getEmail();
                                // restoreAccount is written before the handler runs, so whatever
                                // reacts to NOT_SIGN_IN can already read the email.
                                onStateReadyHandler.onComplete(State.NOT_SIGN_IN);
                              } else if (!TextUtils.isEmpty(subscriptionInfo.getPhone())) {
                                // IAP restore with phone
                                restoreAccount = subscriptionInfo.getPhone();
                                onStateReadyHandler.onComplete(State.NOT_SIGN_IN);
                              } else {
                                // No contact info: transfer the subscription directly
                                restoreFromBizEntityUid = subscriptionInfo.getBusinessEntityId();
                                // These fields must be set before RESTORE is reported, because
                                // executeState(RESTORE) leads to restore(), which transfers using
                                // them.
                                restoreSubscriptionEid = subscriptionInfo.getSubscriptionEid();
                                restoreFromDeviceUid = subscriptionInfo.getDeviceUid();
                                onStateReadyHandler.onComplete(State.RESTORE);
                              }
                            } else {
                              Log.e(LOG_TAG, "BusinessEntityId mismatch but doRestore=false, returning ERROR");
                              // Without doRestore, a purchase owned by another business entity
                              // isn't acted on and is reported as an error.
                              onStateReadyHandler.onComplete(State.ERROR);
                            }
                            return;
                          }

                          // The owner matches, so the result is the same plan mapping as without a
                          // purchase. The purchase itself doesn't change the state.
                          switch (getLicenseResponse.getPlanType()) {
                            case Free:
                              setCurrentState(State.LICENSE_FREE);
                              onStateReadyHandler.onComplete(State.LICENSE_FREE);
                              return;
                            case FreeTrial:
                              if (getLicenseResponse.getIsExpired()) {
                                setCurrentState(State.LICENSE_TRIAL_EXPIRED);
                                onStateReadyHandler.onComplete(State.LICENSE_TRIAL_EXPIRED);
                              } else {
                                setCurrentState(State.LICENSE_TRIAL);
                                onStateReadyHandler.onComplete(State.LICENSE_TRIAL);
                              }
                              return;
                            case Paid:
                              if (getLicenseResponse.getIsExpired()) {
                                setCurrentState(State.LICENSE_FULL_EXPIRED);
                                onStateReadyHandler.onComplete(State.LICENSE_FULL_EXPIRED);
                              } else if (getLicenseResponse.getIsAutoRenew()) {
                                setCurrentState(State.LICENSE_FULL);
                                onStateReadyHandler.onComplete(State.LICENSE_FULL);
                              } else {
                                setCurrentState(State.LICENSE_FULL_NO_RENEW);
                                onStateReadyHandler.onComplete(State.LICENSE_FULL_NO_RENEW);
                              }
                              return;
                          }
                        }
                      });
                    }
                  }
                });
              } else {
                // No store check was asked for, so the server's plan is mapped directly.
                switch (getLicenseResponse.getPlanType()) {
                  case Free:
                    setCurrentState(State.LICENSE_FREE);
                    onStateReadyHandler.onComplete(State.LICENSE_FREE);
                    return;
                  case FreeTrial:
                    if (getLicenseResponse.getIsExpired()) {
                      setCurrentState(State.LICENSE_TRIAL_EXPIRED);
                      onStateReadyHandler.onComplete(State.LICENSE_TRIAL_EXPIRED);
                    } else {
                      setCurrentState(State.LICENSE_TRIAL);
                      onStateReadyHandler.onComplete(State.LICENSE_TRIAL);
                    }
                    return;
                  case Paid:
                    if (getLicenseResponse.getIsExpired()) {
                      setCurrentState(State.LICENSE_FULL_EXPIRED);
                      onStateReadyHandler.onComplete(State.LICENSE_FULL_EXPIRED);
                    } else if (getLicenseResponse.getIsAutoRenew()) {
                      setCurrentState(State.LICENSE_FULL);
                      onStateReadyHandler.onComplete(State.LICENSE_FULL);
                    } else {
                      setCurrentState(State.LICENSE_FULL_NO_RENEW);
                      onStateReadyHandler.onComplete(State.LICENSE_FULL_NO_RENEW);
                    }
                    return;
                }
              }

            }
          });
        } else {
          // No network call is made when the user isn't authorized, and the stored state isn't
          // changed.
          onStateReadyHandler.onComplete(State.NOT_SIGN_IN);
        }
      }
    });
  }


  /**
   * Same as the retry overload with retry off: failures are only logged.
   */
  public static void executeState(State state, String from, boolean checkIAP, boolean doRestore) {
    executeState(state, from, checkIAP, doRestore, false);
  }

  /**
   * With retry on, each reported failure starts the same state again with the same arguments,
   * including retry, so a later failure retries once more. No count or delay is applied here.
   */
  public static void executeState(State state, String from, boolean checkIAP, boolean doRestore, boolean retry) {
    executeState(state, from, checkIAP, doRestore, new Runnable() {
      @Override
      public void run() {
        if (retry) {
          executeState(state, from, checkIAP, doRestore, retry);
        } else {
          Log.e(LOG_TAG, "executeState error without retry");
        }
      }
    });
  }

  /**
   * Takes the caller's own error callback, which every later hop of the chain passes along
   * unchanged.
   */
  public static void executeState(State state, String from, boolean checkIAP, boolean doRestore, Runnable onExecuteError) {
    "FakeIAP".equals(from);
    executeStateInternal(state, from, checkIAP, doRestore, onExecuteError);
  }


  /**
   * Dispatches on the state inside a background task. License states and SIGN_OUT store the state
   * and post an event. NOT_SIGN_IN posts a sign-in event. NOT_SUBSCRIPTION and NOT_REGISTER call
   * the server, then getState, then executeState again, so the chain continues until it reaches a
   * state that only broadcasts. onExecuteError runs only from the branches that check for failure.
   */
  public static void executeStateInternal(State state, String from, boolean checkIAP, boolean doRestore, Runnable onExecuteError) {
    Log.e(LOG_TAG, "executeState : " + state.name() + " from : " + from + " checkIAP : " + checkIAP + " doRestore : " + doRestore);
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        switch (state) {
          case NOT_SIGN_IN:
            LicenseState.broadcastOpenSignInPage();
            return;
          case SIGN_OUT:
            LicenseState.broadcastSignOut();
            return;
          case NOT_SUBSCRIPTION:
            // Uses the subscription type stored by getState, "trial" after a "no any subscription"
            // answer.
            LicenseHelper.getInstance().getPlanInfo(SharedPrefHelper.getSubscriptionType(), new LicenseHelper.OnResponse() {
              @Override
              public void onResponse(Response response) {
                GetPlanInfoResponse getPlanInfoResponse = (GetPlanInfoResponse) response;
                // Only the first plan is used. When the plan list is null, empty or starts with
                // null, no subscription is created and no further step runs.
                if (getPlanInfoResponse.getPlanInfo() != null && !getPlanInfoResponse.getPlanInfo().isEmpty() && getPlanInfoResponse.getPlanInfo().get(0) != null) {
                  // The plan uid arrives as text and is parsed to the long that createSubscription
                  // expects.
                  long planUid = Long.parseLong(getPlanInfoResponse.getPlanInfo().get(0).getPlanUid());
                  LicenseHelper.getInstance().createSubscription(planUid, new LicenseHelper.OnResponse() {
                    @Override
                    public void onResponse(Response response) {
                      // A null response counts as a failure and goes to the error callback, if one
                      // was given.
                      if (response == null) {
                        if (onExecuteError != null) {
                          onExecuteError.run();
                        }
                        return;
                      }

                      GetLicenseResponse accountStatusResponse = (GetLicenseResponse) response;
                      if (TextUtils.isEmpty(accountStatusResponse.getError())) {
                        // Fetches the state again so the new subscription decides what runs next.
                        LicenseState.getState("NOT SUBSCRIPTION", checkIAP, doRestore, new OnStateReadyHandler() {
                          @Override
                          public void onComplete(State state) {
                            // A new subscription may have no seat for this device. Executing
                            // DIFFERENT_DEVICE_ID would do nothing, so it is turned into seat
                            // registration instead.
                            if (state == State.DIFFERENT_DEVICE_ID) {
                              //REGISTER Seat for new subscription
                              LicenseState.executeState(State.NOT_REGISTER, from, checkIAP, doRestore, onExecuteError);
                            } else {
                              LicenseState.executeState(state, from, checkIAP, doRestore, onExecuteError);
                            }
                          }
                        });
                      } else {
                        if (onExecuteError != null) {
                          onExecuteError.run();
                        }
                      }
                    }
                  });
                }
              }
            });
            return;
          // Registers this device on the subscription whose eid is kept in shared preferences.
          case NOT_REGISTER:
            //RegisterSeat
            LicenseHelper.getInstance().registerSeat(SharedPrefHelper.getSubscriptionEid(), new LicenseHelper.OnResponse() {
              @Override
              public void onResponse(Response response) {
                // The registration response isn't inspected. The fresh getState result decides the
                // next step, and a DIFFERENT_DEVICE_ID answer here is executed as is.
                LicenseState.getState("Register Seat", checkIAP, doRestore, new OnStateReadyHandler() {
                  @Override
                  public void onComplete(State state) {
                    LicenseState.executeState(state, from, checkIAP, doRestore, onExecuteError);
                  }
                });
              }
            });
            return;
          case SET_LICENSE:
            // Reports the active store purchase to the server, then continues with seat
            // registration.
            LicenseState.setLicense();
            return;
          case RESTORE:
            // RESTORE acts only when doRestore is true. Otherwise break leaves the switch and
            // nothing runs.
            if (doRestore) {
              LicenseState.restore(onExecuteError);
              return;
            }
            break;
          case LICENSE_FREE:
            LicenseState.broadcastFreeLicense();
            return;
          case LICENSE_TRIAL:
            LicenseState.broadcastTrialLicense(false, from);
            return;
          case LICENSE_TRIAL_EXPIRED:
            LicenseState.broadcastTrialLicense(true, from);
            return;
          case LICENSE_FULL:
            // The flags map as (expired, subscribed): LICENSE_FULL gives (false, true),
            // LICENSE_FULL_NO_RENEW gives (false, false), and LICENSE_FULL_EXPIRED gives (true,
            // false).
            LicenseState.broadcastFullLicense(false, true, from, doRestore);
            return;
          case LICENSE_FULL_NO_RENEW:
            LicenseState.broadcastFullLicense(false, false, from, doRestore);
            return;
          case LICENSE_FULL_EXPIRED:
            LicenseState.broadcastFullLicense(true, false, from, doRestore);
            return;
          case ERROR:
            // Falls back to the cached license info and broadcasts the last known plan with the
            // same mapping as getState. A null cached response broadcasts nothing and doesn't run
            // onExecuteError.
            LicenseHelper.getCachedLicenseInfo(new LicenseHelper.OnResponse() {
              @Override
              public void onResponse(Response response) {
                GetLicenseResponse getLicenseResponse = (GetLicenseResponse) response;
                if (getLicenseResponse != null) {
                  switch (getLicenseResponse.getPlanType()) {
                    case Free:
                      LicenseState.broadcastFreeLicense();
                      // break and return behave alike here because nothing follows the switch.
                      break;
                    case FreeTrial:
                      if (getLicenseResponse.getIsExpired()) {
                        LicenseState.broadcastTrialLicense(true, from);
                      } else {
                        LicenseState.broadcastTrialLicense(false, from);
                      }
                      return;
                    case Paid:
                      if (getLicenseResponse.getIsExpired()) {
                        LicenseState.broadcastFullLicense(true, false, from, doRestore);
                      } else if (getLicenseResponse.getIsAutoRenew()) {
                        LicenseState.broadcastFullLicense(false, true, from, doRestore);
                      } else {
                        LicenseState.broadcastFullLicense(false, false, from, doRestore);
                      }
                      return;
                  }
                }
              }
            });
            return;
          // DIFFERENT_DEVICE_ID ends up here and isn't acted on, which is why callers turn it into
          // NOT_REGISTER before executing.
          default:
        }
      }
    });
  }


  /**
   * Doesn't store NOT_SIGN_IN. It only copies the current stored state so that
   * handleSignInComplete can tell whether a full license needs to be transferred after sign-in.
   */
  private static void broadcastOpenSignInPage() {
    Log.e(LOG_TAG, "broadcastOpenSignInPage");
    
    // Save the license state before opening sign-in page
    // This will be used to determine what action to take after sign-in completes
    String currentState = SharedPrefHelper.getLicenseState();
    // With nothing stored, any earlier saved pre-sign-in value is left as it was.
    if (!currentState.isEmpty()) {
      SharedPrefHelper.setLicenseStateBeforeSignIn(currentState);
      Log.d(LOG_TAG, "Saved license state before sign in: " + currentState);
    }
    
    // Posted on the default EventBus, so every subscriber registered there receives it.
    EventBus.getDefault().post(new SignInActionEvent());
  }

  private static void broadcastSignOut() {
    Log.e(LOG_TAG, "broadcastSignOut");
    // The state is written before the event is posted.
    setCurrentState(State.SIGN_OUT);
    EventBus.getDefault().post(new SignOutActionEvent());
  }

  /**
   * Snapshots the state and feature flag, marks justCompletedIAP, then reports the latest active
   * store purchase to the server. After that it acknowledges the purchase, clears the
   * promote-dialog flag, registers the seat through NOT_REGISTER with checkIAP on and doRestore
   * off, and starts a user login whose result isn't used.
   */
  private static void setLicense() {
    Log.e(LOG_TAG, "setLicense");

    // [CaringCirclePromo] Save previous state before IAP starts
    String previousLicenseState = SharedPrefHelper.getLicenseState();
    boolean previousHasCaringCircleFeature = LicenseHelper.hasCaringCircleFeature();

    // Captured before any license change below, so these hold the values from before the purchase
    // took effect.
    SharedPrefHelper.setIAPPreviousLicenseState(previousLicenseState);
    SharedPrefHelper.setIAPPreviousHasCaringCircleFeature(previousHasCaringCircleFeature);
    SharedPrefHelper.setJustCompletedIAP(true);

    Log.d(LOG_TAG, "[CaringCirclePromo] IAP starting - saving state:");
    Log.d(LOG_TAG, "[CaringCirclePromo]   Previous license state: " + previousLicenseState);
    Log.d(LOG_TAG, "[CaringCirclePromo]   Previous hasCC: " + previousHasCaringCircleFeature);
    Log.d(LOG_TAG, "[CaringCirclePromo]   Set justCompletedIAP = true");

    IAPHelper.getInstance().queryActiveSubscription(new IAPHelper.OnQueryPurchaseResult() {
      @Override
      public void onQueryPurchaseResult(List<Purchase> resultList) {
        Log.e(LOG_TAG, "onQueryPurchaseResult 2");

        // Logs each purchase's time and token to help match the one chosen below.
        for(Purchase purchase : resultList) {
          Log.e(LOG_TAG, "at time : " + purchase.getPurchaseTime() + " purchase : " + purchase.getPurchaseToken());
        }

        // Takes the last purchase in the list, the same choice getState makes.
        Purchase purchase = resultList.get(resultList.size() - 1);
        // Sends the purchase token and only the first product id of that purchase.
        LicenseHelper.getInstance().notifyTransaction(purchase.getPurchaseToken(), purchase.getProducts().get(0), new LicenseHelper.OnResponse() {
          @Override
          public void onResponse(Response response) {
            // Acknowledges after the server's reply arrives. The reply itself isn't checked.
            IAPHelper.getInstance().purchasesAcknowledge(purchase);

            // [CaringCirclePromo] Reset dialog shown flag when IAP completes
            SharedPrefHelper.setCaringCirclePromoteDialogShown(false);
            Log.d(LOG_TAG, "[CaringCirclePromo] Reset dialog shown flag on IAP completion");

            // Uses the four-argument overload, so a failure further along the chain is only
            // logged.
            LicenseState.executeState(State.NOT_REGISTER, "setLicense", true, false);

            // Starts in parallel with the seat-registration chain. Both callbacks are empty, so
            // the login's outcome doesn't affect the license state.
            LicenseHelper.userLogin(LicenseHelper.isDeviceBaseAccount(), new TMCHelper.OnCompleteHandler() {
              @Override
              public void onFailed(com.pelsavio.tmcmodule.data.Response.Response result) {
              }

              @Override
              public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response result) {
              }
            });
          }
        });
      }
    });
  }

  /**
   * Transfers the subscription named by the restore fields to this user, then runs getState with
   * the store check and restore on, and executes what it returns. A failed transfer posts
   * onExecuteError to the main looper instead of running it on the callback's thread.
   */
  private static void restore(Runnable onExecuteError) {
    processRestore = true;
    Log.d(LOG_TAG, "[restore] START - Set processRestore = true to protect transfer process");
    
    // Transfer subscription from old device to new device
    LicenseHelper.getInstance().transferSubscription(restoreFromBizEntityUid, restoreSubscriptionEid, new LicenseHelper.OnResponse() {
      @Override
      public void onResponse(Response response) {
        // Check if transfer subscription was successful
        if (response instanceof TransferSubscriptionResponse) {
          // Only a TransferSubscriptionResponse with a non-empty error stops the flow here. Any
          // other response continues to getState below.
          TransferSubscriptionResponse transferResponse = (TransferSubscriptionResponse) response;
          if (!TextUtils.isEmpty(transferResponse.getError())) {
            Log.e(LOG_TAG, "transferSubscription failed: " + transferResponse.getError());
            processRestore = false;
            Log.d(LOG_TAG, "[restore] FAILED - Reset processRestore = false");
            if (onExecuteError != null) {
              // Posted to the main thread. The other error paths run the callback on whatever
              // thread reports the failure.
              new Handler(Looper.getMainLooper()).post(onExecuteError);
            }
            return;
          }
        }
        
        // Transfer successful, now get updated state
        LicenseState.getState("Restore", true, true, new OnStateReadyHandler() {
          @Override
          public void onComplete(State state) {
            // Clear flag after state determination is complete
            processRestore = false;
            Log.d(LOG_TAG, "[restore] COMPLETE - Reset processRestore = false, state: " + state.name());

            // Special handling for RESTORE and DIFFERENT_DEVICE_ID states in restore flow
            switch (state) {
              // Executing RESTORE again would call restore() again. Routing it to ERROR broadcasts
              // the cached license instead.
              case RESTORE:
                // Still RESTORE means the restore failed
                LicenseState.executeState(State.ERROR, "Restore", true, true, onExecuteError);
                break;
              case DIFFERENT_DEVICE_ID:
                // Device ID mismatch means need to register seat
                LicenseState.executeState(State.NOT_REGISTER, "Restore", true, true, onExecuteError);
                break;
              default:
                // Normal flow continues with getState's result
                LicenseState.executeState(state, "Restore", true, true, onExecuteError);
                break;
            }
          }
        });
      }
    });
  }

  private static void broadcastFreeLicense() {
    Log.e(LOG_TAG, "broadcastFreeLicense");
    // Stores the state before posting, as every broadcast here does.
    setCurrentState(State.LICENSE_FREE);
    EventBus.getDefault().post(new LicenseEvent(LicenseEvent.LicenseType.FREE));
  }

  private static void broadcastTrialLicense(boolean isExpired, String from) {
    Log.e(LOG_TAG, "broadcastTrialLicense expired : " + isExpired);
    setCurrentState(isExpired ? State.LICENSE_TRIAL_EXPIRED : State.LICENSE_TRIAL);
    // Trial events always carry subscribed=false. Only the expiry flag and the source vary.
    EventBus.getDefault().post(new LicenseEvent(LicenseEvent.LicenseType.TRIAL, isExpired, false, from));
  }

  /**
   * The upgrade check only logs. The stored state and the posted event don't depend on its
   * outcome.
   */
  private static void broadcastFullLicense(boolean isExpired, boolean isSubscribed, String from, boolean doRestore) {
    Log.e(LOG_TAG, "broadcastFullLicense expired : " + isExpired + " renew : " + isSubscribed + " from : " + from + " doRestore : " + doRestore);

    // [CaringCirclePromo] Only log upgrade scenario debug info
    if (!isExpired) {
      // Read before the write at the end of this method. Example: getState stores LICENSE_FULL
      // over LICENSE_TRIAL, so previous is LICENSE_TRIAL, and this call sees an upgrade. If
      // LICENSE_FULL was already stored, previous becomes LICENSE_FULL and no upgrade is logged.
      String previousState = SharedPrefHelper.getPreviousLicenseState();
      // An empty previous state also counts as an upgrade, since it matches neither full-state
      // name.
      boolean isUpgrade = !previousState.equals(State.LICENSE_FULL.name()) &&
                          !previousState.equals(State.LICENSE_FULL_NO_RENEW.name());

      if (isUpgrade) {
        Log.d(LOG_TAG, "[CaringCirclePromo] License upgraded from " + previousState + " to valid FULL");

        // Log the dialog eligibility status
        if (LicenseHelper.hasCaringCircleFeature() && !SharedPrefHelper.isCaringCirclePromoteDialogShown()) {
          Log.d(LOG_TAG, "[CaringCirclePromo] Dialog can be shown (not shown yet in this IAP cycle)");
        } else {
          Log.d(LOG_TAG, "[CaringCirclePromo] Dialog will not show - hasCaringCircleFeature: " + LicenseHelper.hasCaringCircleFeature() +
                      ", dialogShown: " + SharedPrefHelper.isCaringCirclePromoteDialogShown());
        }
      } else {
        Log.d(LOG_TAG, "[CaringCirclePromo] Not an upgrade (previous: " + previousState + "), skipping dialog");
      }
    }

    // Example: isExpired false with isSubscribed false stores LICENSE_FULL_NO_RENEW. isExpired
    // true stores LICENSE_FULL_EXPIRED whatever isSubscribed is.
    setCurrentState(isExpired ? State.LICENSE_FULL_EXPIRED : (isSubscribed ? State.LICENSE_FULL : State.LICENSE_FULL_NO_RENEW));
    // doRestore is passed through so subscribers can tell results reached through a restore.
    EventBus.getDefault().post(new LicenseEvent(LicenseEvent.LicenseType.FULL, isExpired, isSubscribed, from, doRestore));
  }


  /**
   * Builds this device's id from the shared context and looks for an application whose device has
   * the same unique id. Example: with three applications, where the second has a null device and
   * the third matches, the result is true at #3.
   */
  public static boolean deviceIdSame(GetLicenseResponse getLicenseResponse) {
    String deviceId = Utils.guidGenerate(Global.sharedContext);
    Log.d(LOG_TAG, "[deviceIdSame] START - Current device ID: " + deviceId);

    // A missing application info, a null list or an empty list each count as no match.
    if (getLicenseResponse.getApplicationInfo() == null) {
      Log.e(LOG_TAG, "[deviceIdSame] FAIL - response.getApplicationInfo() == null");
      return false;
    }

    if (getLicenseResponse.getApplicationInfo().getApplications() == null ||
      getLicenseResponse.getApplicationInfo().getApplications().isEmpty()) {
      Log.e(LOG_TAG, "[deviceIdSame] FAIL - applications list is null or empty");
      return false;
    }

    // The count includes entries skipped for having no device, so the log totals reflect the raw
    // list.
    int totalApps = getLicenseResponse.getApplicationInfo().getApplications().size();
    Log.d(LOG_TAG, "[deviceIdSame] Total applications count: " + totalApps);

    int appIndex = 0;
    for (Application application : getLicenseResponse.getApplicationInfo().getApplications()) {
      appIndex++;
      if (application.getDevice() == null) {
        Log.w(LOG_TAG, "[deviceIdSame] Application #" + appIndex + " - device is null, skipping");
        continue;
      }

      String deviceUniqueId = application.getDevice().getDeviceUniqueId();
      boolean matches = TextUtils.equals(deviceUniqueId, deviceId);

      Log.d(LOG_TAG, "[deviceIdSame] Application #" + appIndex + "/" + totalApps +
                   " - Device ID: " + deviceUniqueId + ", Matches: " + matches);

      if (matches) {
        Log.i(LOG_TAG, "[deviceIdSame] SUCCESS - Found matching device ID at application #" + appIndex);
        return true;
      }
    }

    Log.e(LOG_TAG, "[deviceIdSame] FAIL - No matching device ID found after checking " + totalApps + " applications");
    Log.e(LOG_TAG, "[deviceIdSame] Current device ID: " + deviceId);
    return false;
  }

  /**
   * Process license response and return corresponding state
   *
   * @param getLicenseResponse The license response to process
   * @return The corresponding State based on the license plan type
   */
  public static State processLicenseResponse(GetLicenseResponse getLicenseResponse) {
    // Unlike getState, this runs synchronously on the caller's thread and skips the device-id and
    // store-purchase checks. A null or error response gives ERROR without touching the stored
    // state.
    if (getLicenseResponse == null) {
      Log.e(LOG_TAG, "processLicenseResponse: getLicenseResponse is null");
      return State.ERROR;
    }

    // Check for API errors
    if (!TextUtils.isEmpty(getLicenseResponse.getError())) {
      Log.e(LOG_TAG, "processLicenseResponse: error = " + getLicenseResponse.getError());
      return State.ERROR;
    }

    // Save business entity UID if present
    if (!TextUtils.isEmpty(getLicenseResponse.getBusinessEntityUid())) {
      Log.d(LOG_TAG, "processLicenseResponse: Saving business entity UID");
      // Only this path stores the business entity UID, and it does so before the subscription
      // check, so it is saved even when NOT_SUBSCRIPTION is returned.
      SharedPrefHelper.setBusinessEntityUID(getLicenseResponse.getBusinessEntityUid());
    }

    // Check if there's no subscription
    if (TextUtils.equals(getLicenseResponse.getLicenseStatus(), "no any subscription")) {
      Log.d(LOG_TAG, "processLicenseResponse: LICENSE_STATUS_NONE");
      // Same "trial" marker as getState, read later by the NOT_SUBSCRIPTION branch of
      // executeState.
      SharedPrefHelper.setSubscriptionType("trial");
      return State.NOT_SUBSCRIPTION;
    }

    // Process based on plan type (similar to getState logic)
    State resultState;
    // Same mapping as getState, except that a plan type outside the three handled cases gives
    // ERROR and leaves the stored state unchanged.
    switch (getLicenseResponse.getPlanType()) {
      case Free:
        resultState = State.LICENSE_FREE;
        setCurrentState(State.LICENSE_FREE);
        break;

      case FreeTrial:
        if (getLicenseResponse.getIsExpired()) {
          resultState = State.LICENSE_TRIAL_EXPIRED;
          setCurrentState(State.LICENSE_TRIAL_EXPIRED);
        } else {
          resultState = State.LICENSE_TRIAL;
          setCurrentState(State.LICENSE_TRIAL);
        }
        break;

      case Paid:
        if (getLicenseResponse.getIsExpired()) {
          resultState = State.LICENSE_FULL_EXPIRED;
          setCurrentState(State.LICENSE_FULL_EXPIRED);
        } else if (getLicenseResponse.getIsAutoRenew()) {
          resultState = State.LICENSE_FULL;
          setCurrentState(State.LICENSE_FULL);
        } else {
          // Paid but not auto-renewal
          resultState = State.LICENSE_FULL_NO_RENEW;
          setCurrentState(State.LICENSE_FULL_NO_RENEW);
        }
        break;

      default:
        Log.e(LOG_TAG, "processLicenseResponse: unknown plan type = " + getLicenseResponse.getPlanType());
        resultState = State.ERROR;
        break;
    }

    Log.d(LOG_TAG, "processLicenseResponse: result state = " + resultState.name());
    return resultState;
  }

  /**
   * Check if current license is a trial license
   * @return true if current state is LICENSE_TRIAL or LICENSE_TRIAL_EXPIRED
   */
  public static boolean isTrialLicense() {
    // Reads only the stored state, with no network call. The stored name has to match a constant
    // or valueOf throws.
    State currentState = LicenseState.State.valueOf(com.pelsavio.util.SharedPrefHelper.getLicenseState());
    boolean isTrial = currentState == State.LICENSE_TRIAL ||
                      currentState == State.LICENSE_TRIAL_EXPIRED;
    Log.d("LicenseState", "[REAL] isTrialLicense: state=" + currentState.name() + ", isTrial=" + isTrial);
    return isTrial;
  }

  public static boolean isFullExpiredLicense(){
    State currentState = LicenseState.State.valueOf(com.pelsavio.util.SharedPrefHelper.getLicenseState());
    boolean isFullExpired = currentState == State.LICENSE_FULL_EXPIRED;
    Log.d("LicenseState", "[REAL] isFullExpiredLicense: state=" + currentState.name() + ", isFullExpired=" + isFullExpired);
    return isFullExpired;
  }

  public static boolean isValidLicense(){
    State currentState = LicenseState.State.valueOf(com.pelsavio.util.SharedPrefHelper.getLicenseState());
    // Expired states and LICENSE_FREE count as not valid. Only an active trial or an unexpired
    // full license passes.
    boolean isValid = currentState == State.LICENSE_TRIAL ||
                      currentState == State.LICENSE_FULL ||
                      currentState == State.LICENSE_FULL_NO_RENEW;
    Log.d("LicenseState", "[REAL] isValidLicense: state=" + currentState.name() + ", isValid=" + isValid);
    return isValid;
  }

  public static boolean isInvalidState() {
    State currentState = LicenseState.State.valueOf(com.pelsavio.util.SharedPrefHelper.getLicenseState());
    // Lists the states that carry no usable license. RESTORE and every LICENSE_* state fall
    // outside it.
    return currentState == State.NOT_SIGN_IN
      || currentState == State.NOT_SUBSCRIPTION
      || currentState == State.NOT_REGISTER
      || currentState == State.DIFFERENT_DEVICE_ID
      || currentState == State.SIGN_OUT
      || currentState == State.SET_LICENSE
      || currentState == State.ERROR;
  }

  /**
   * The decision comes from isValidLicense, which reads the stored state, while the callback
   * receives the state delivered by getLastState. When no valid license is stored,
   * onNoLicenseHandler runs first and then PurchaseActivity is started.
   */
  public static void actionNeedLicense(Activity context, String from,OnStateReadyHandler onStateReadyHandler, Runnable onNoLicenseHandler ){
    getLastState(new OnStateReadyHandler() {
      @Override
      public void onComplete(State state) {

        Log.d(LOG_TAG, "actionNeedLicense from  from-> " + from + ", cached state: " + state.name());
        if (isValidLicense()) {
          onStateReadyHandler.onComplete(state);
        } else {
          if (onNoLicenseHandler != null) {
            onNoLicenseHandler.run();
          }
          Intent intent = new Intent(context, PurchaseActivity.class);
          // The caller's source travels to the purchase screen under this extra key.
          intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", from);
          // The result comes back to the given activity's onActivityResult with request code 736.
          context.startActivityForResult(intent, 736);
        }
      }
    });
  }

  /**
   * Picks the state from before sign-in: the value saved by broadcastOpenSignInPage first, then
   * the current stored state, then ERROR. Only an unexpired full license turns on the store check
   * and restore. Example: LICENSE_FULL before sign-in can lead to RESTORE and a transfer.
   * LICENSE_TRIAL leads to a plain server lookup.
   */
  public static void handleSignInComplete(String from, Runnable onError) {
    Log.d(LOG_TAG, "handleSignInComplete from: " + from);
    
    // Get the saved license state before sign in
    String savedState = SharedPrefHelper.getLicenseStateBeforeSignIn();
    
    // Convert saved state to State enum, or default to ERROR if not found
    State preSignInState;
    // An unreadable saved name is caught here and treated as ERROR rather than thrown to the
    // caller.
    if (!savedState.isEmpty()) {
      try {
        preSignInState = State.valueOf(savedState);
        Log.d(LOG_TAG, "handleSignInComplete: Using license state from SharedPreferences: " + preSignInState.name());
      } catch (IllegalArgumentException e) {
        Log.e(LOG_TAG, "handleSignInComplete: Invalid license state in SharedPreferences: " + savedState, e);
        preSignInState = State.ERROR;
      }
    } else {
      // Fallback: if no saved state, try to get current state from SharedPreferences
      String currentState = SharedPrefHelper.getLicenseState();
      // This fallback can pick up a state written after sign-in started, which is why it logs a
      // warning.
      if (!currentState.isEmpty()) {
        try {
          preSignInState = State.valueOf(currentState);
          Log.w(LOG_TAG, "handleSignInComplete: License state not in SharedPreferences, using current state: " 
            + preSignInState.name() + " (may not be accurate!)");
        } catch (IllegalArgumentException e) {
          Log.e(LOG_TAG, "handleSignInComplete: Invalid current license state: " + currentState, e);
          preSignInState = State.ERROR;
        }
      } else {
        // If still nothing, default to ERROR state
        preSignInState = State.ERROR;
        Log.w(LOG_TAG, "handleSignInComplete: No license state found anywhere, defaulting to ERROR");
      }
    }
    
    // Determine if license transfer is needed
    // Transfer is needed for non-expired full license states
    boolean needTransferLicense = (preSignInState == State.LICENSE_FULL 
      || preSignInState == State.LICENSE_FULL_NO_RENEW);
    
    // Both full states enable the transfer. LICENSE_FULL_EXPIRED and the trial and free states
    // don't.
    Log.d(LOG_TAG, "handleSignInComplete: needTransferLicense = " + needTransferLicense);
    
    // The suffix shows in logs and in LicenseEvent's from value, separating post-sign-in results
    // from other callers.
    String fromWithSignIn = from + " Sign in";
    
    // needTransferLicense is passed as both checkIAP and doRestore
    getState(fromWithSignIn, needTransferLicense, needTransferLicense, new OnStateReadyHandler() {
      @Override
      public void onComplete(State state) {
        Log.d(LOG_TAG, "handleSignInComplete getState returned: " + state.name());
        
        switch (state) {
          case RESTORE:
            // Handle restore state from server response
            Log.d(LOG_TAG, "handleSignInComplete: Executing RESTORE to transfer license");
            // getState returns RESTORE only when doRestore is true, so needTransferLicense is true
            // here and executeState reaches restore().
            executeState(State.RESTORE, fromWithSignIn, needTransferLicense, needTransferLicense, onError);
            return;
            
          case DIFFERENT_DEVICE_ID:
            // Handle device ID mismatch by registering a seat
            Log.d(LOG_TAG, "handleSignInComplete: Executing NOT_REGISTER to register seat");
            // Same conversion as the NOT_SUBSCRIPTION branch: executing DIFFERENT_DEVICE_ID would
            // do nothing, so a seat is registered instead.
            executeState(State.NOT_REGISTER, fromWithSignIn, needTransferLicense, needTransferLicense, onError);
            return;
            
          default:
            // For all other states, use normal executeState
            Log.d(LOG_TAG, "handleSignInComplete: Executing state: " + state.name());
            // Every other state goes straight to executeState with the caller's error callback.
            executeState(state, fromWithSignIn, needTransferLicense, needTransferLicense, onError);
            return;
        }
      }
    });
  }
}
