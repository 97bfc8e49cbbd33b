/*
 * Collects a code sent by SMS, mirrors each typed character into a row of inflated boxes, and
 * submits it through the activity-scoped LoginViewModel according to its mode. onViewCreated wires
 * the whole flow. The phone session fills the message and the phone fields. A ready SMS send state
 * sets codeLength, arms an expiry timer and builds the boxes. A ready code check either opens
 * NewPasswordDialog or has DeviceLimitViewModel load devices, and that load's success closes the
 * dialog. Typing reaches the boxes through the watcher in setupInputListeners, which calls
 * updateCodeViews. The binding and the handler are shared by these callbacks and are released in
 * onDestroyView.
 */
package app.auth.code;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.SignInBinding;

import api.result.DownloadProgress;
import api.result.Resource;

import logging.Logger2;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.AuthSmsSendResponse;
import ua.lormelor.common.models.DevicesResult;
import ua.lormelor.common.models.TokenResponse;
import ua.lormelor.common.viewmodels.DeviceLimitViewModel;
import ua.lormelor.common.viewmodels.LoginViewModel;

/**
 * Код из SMS для входа или регистрации
 */
public final class CodeInputDialog extends DialogFragment {

    /**
     * Resolved on the first getValue(). The store and factory both come from the hosting activity,
     * and the extras producer is null, so the activity defaults apply. Every fragment of that
     * activity that asks for a LoginViewModel therefore gets this same instance and its LiveData
     * state.
     */
    private final Lazy loginViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(LoginViewModel.class),
            new LoginStoreProvider(this),
            new LoginExtrasProvider(null, this),
            new LoginFactoryProvider(this)
    );

    /**
     * Built the same way as loginViewModel, so the DeviceLimitViewModel is also scoped to the
     * activity. Its devices result is what finally dismisses this dialog after a successful
     * registration or login code check.
     */
    private final Lazy deviceLimitViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(DeviceLimitViewModel.class),
            new DeviceStoreProvider(this),
            new DeviceExtrasProvider(null, this),
            new DeviceFactoryProvider(this)
    );

    /**
     * Set in onCreateView and cleared in onDestroyView. Code that runs outside that window sees
     * null.
     */
    private SignInBinding binding;
    /**
     * Holds one inflated box per expected digit, in display order. codeTexts runs parallel to it:
     * entry i is the text view inside box i. createCodeBoxes refills both lists.
     */
    private final List codeInputs = new ArrayList<>();
    private final List codeTexts = new ArrayList<>();
    /**
     * Raw and display forms of the phone, taken from the phone session pair. Both stay empty until
     * that LiveData first emits, so a submit before then sends an empty phone.
     */
    private String phone = "";
    private String shownPhone = "";
    /**
     * Number of digits expected in the code. The default holds until an SMS send response replaces
     * it. It drives the box count, the LengthFilter cap and the highlighted index.
     */
    private int codeLength = 5;
    /**
     * Run only from onCancel. Back presses and the icon's cancel reach it, but dismiss() calls do
     * not.
     */
    private Function0<?> onCancelCallback;
    /**
     * Main-looper handler that carries the code expiry timer. removeCallbacksAndMessages(null)
     * drops every pending post on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CodeInputDialog() {
    }

    public final void setOnCancelCallback(Function0 onCancelCallback) {
        this.onCancelCallback = onCancelCallback;
    }

    @Override
    public int getTheme() {
        return 2131951981;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // binding is null once the view is destroyed, so the keyboard is only hidden while the
        // input still exists.
        if (binding != null && binding.codeInput != null) {
            ViewExtensionsKt.hideKeyboard(binding.codeInput);
        }
        super.onCancel(dialog);

        // Invoked after the dialog's own cancel handling. When it is left unset, cancelling only
        // closes the dialog.
        if (onCancelCallback != null) {
            onCancelCallback.invoke();
        }
    }

    /**
     * Clears both lists and inflates one box per digit into binding.layout, so it must run after
     * codeLength is taken from the send response. With codeLength 6 this yields boxes 0 to 5.
     */
    private void createCodeBoxes() {
        Logger2.log("crateInput");

        codeInputs.clear();
        codeTexts.clear();

        for (int i = 0; i < codeLength; i++) {
            View view = getLayoutInflater().inflate(2131624148, binding.layout, false);
            binding.layout.addView(view);

            view.setBackgroundTintList(ColorStateList.valueOf(ThemeConfig.getPrimaryColor()));

            // Left and right point back at the box itself, so D-pad left and right stay put. Down
            // moves to button1 and up moves to icon.
            view.setNextFocusLeftId(view.getId());
            view.setNextFocusRightId(view.getId());
            view.setNextFocusDownId(binding.button1.getId());
            view.setNextFocusUpId(binding.icon.getId());

            TextView codeText = view.findViewById(R.id.code_text);

            // The text view gets a fresh id after lookup, so findViewById with R.id.code_text no
            // longer finds it and codeTexts is the only handle to it.
            codeText.setId(Random.Default.nextInt(0, 1000) + i);

            codeInputs.add(view);
            codeTexts.add(codeText);
        }
    }

    /**
     * Returns the field without a null check, so it is only valid between onCreateView and
     * onDestroyView.
     */
    private SignInBinding requireBinding() {
        return binding;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SignInBinding.inflate(inflater);
        return requireBinding().getRoot();
    }

    private LoginViewModel getLoginViewModel() {
        return (LoginViewModel) loginViewModel.getValue();
    }

    private DeviceLimitViewModel getDeviceLimitViewModel() {
        return (DeviceLimitViewModel) deviceLimitViewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        // Pending expiry dismissals are removed before the view goes away, so the timer cannot
        // fire against a destroyed view. The binding is nulled last.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View iconView = requireBinding().icon;
        DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
        int primaryColor = ThemeConfig.getPrimaryColor();
        Context requireContext = requireContext();
        iconView.setBackground(drawableFactory.createFillStateSelector(primaryColor, requireContext));

        // The pair holds the phone first and the phone as shown second. Both are kept for the
        // submit and resend paths.
        LiveData liveData = getLoginViewModel().getPhoneSession();
        // Every observer uses the view lifecycle owner, so each one stops when the view is
        // destroyed and is registered again if the view is recreated.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        liveData.observe(lifecycleOwner, new Observer<Pair<String, String>>() {
            @Override
            public void onChanged(Pair<String, String> pair) {
                int messageRes;
                phone = pair.getFirst();
                shownPhone = pair.getSecond();

                TextView messageView = requireBinding().message;
                // The mode picks the message template, which is formatted with shownPhone as its
                // single argument. Any mode other than these three throws
                // NoWhenBranchMatchedException.
                switch (getLoginViewModel().getMode()) {
                    case SMS_REG:
                        messageRes = 2131886623;
                        break;

                    case PASS_REG:
                        messageRes = 2131886621;
                        break;

                    case PASS_RESET:
                        messageRes = 2131886636;
                        break;

                    default:
                        throw new NoWhenBranchMatchedException();
                }

                String message = getString(messageRes);
                message = String.format(message, Arrays.copyOf(new Object[]{shownPhone}, 1));
                messageView.setText(message);
            }
        });
        liveData = getLoginViewModel().getSmsSendState();
        lifecycleOwner = getViewLifecycleOwner();

        liveData.observe(lifecycleOwner, new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                // A ready send response sets codeLength, rearms the expiry timer, rebuilds the
                // boxes and then attaches the input listeners. This order matters because the
                // listeners redraw codeTexts by index.
                if (resource instanceof Resource.HomeStateReady) {
                    requireBinding().loading.hide();

                    Resource.HomeStateReady state = (Resource.HomeStateReady) resource;
                    codeLength = ((AuthSmsSendResponse) state.getData()).getCodeLength();

                    // Close the dialog once the sent code expires
                    handler.removeCallbacksAndMessages(null);
                    // ttl is treated as seconds: a ttl of 120 schedules dismiss() 120000 ms later.
                    handler.postDelayed(() -> {
                        dismiss();
                    }, ((AuthSmsSendResponse) state.getData()).getTtl() * 1000L);

                    createCodeBoxes();
                    setupInputListeners();

                    // Clearing the text runs the watcher added just before, which empties every
                    // box. Focus is then requested because updateCodeViews only highlights a box
                    // while the input has focus.
                    requireBinding().codeInput.setText("");
                    requireBinding().codeInput.requestFocus();
                } else if (resource instanceof Resource.Loading) {
                    requireBinding().loading.show();
                } else if (resource instanceof Resource.Error) {
                    requireBinding().loading.hide();

                    Resource.Error error = (Resource.Error) resource;
                    // Status 429 gets a short toast, and every other error opens the shared error
                    // dialog. The spinner is hidden in both cases.
                    if (error.getError().getStatus() == 429) {
                        Toast.makeText(requireContext(), 2131886639, Toast.LENGTH_SHORT).show();
                    } else {
                        ViewExtensionsKt.showErrorDialog(CodeInputDialog.this, error.getError());
                    }
                }
            }
        });
        liveData = getLoginViewModel().getCodeCheckState();
        lifecycleOwner = getViewLifecycleOwner();
        liveData.observe(lifecycleOwner, new Observer<DownloadProgress>() {
            @Override
            public void onChanged(DownloadProgress progress) {
                // A null content is ignored, so nothing changes on such an emission.
                Resource resource = (Resource) progress.takeContent();
                if (resource != null) {
                    if (resource instanceof Resource.HomeStateReady) {
                        requireBinding().loading.hide();

                        requireBinding().codeInput.requestFocus();

                        // In PASS_RESET the returned token opens NewPasswordDialog and this dialog
                        // closes. In the other modes the token starts a device load, and the
                        // devices observer below dismisses the dialog when that load succeeds.
                        if (getLoginViewModel().getMode() == LoginViewModel.Mode.PASS_RESET) {
                            NewPasswordDialog.Companion.newInstance(
                                    ((TokenResponse) ((Resource.HomeStateReady) resource).getData()).getToken()
                            ).show(requireActivity().getSupportFragmentManager(), null);
                            dismiss();
                        } else {
                            requireBinding().loading.show();
                            getDeviceLimitViewModel().loadDevices(((TokenResponse) ((Resource.HomeStateReady) resource).getData()).getToken());
                        }
                    } else if (resource instanceof Resource.Loading) {
                        requireBinding().loading.show();
                    } else if (resource instanceof Resource.Error) {
                        requireBinding().loading.hide();

                        requireBinding().codeInput.requestFocus();

                        // In debug builds, status 422 falls back to login(phone, null), whose
                        // result the debug-only login observer handles. In other builds it opens
                        // LoginDialog and closes this dialog.
                        switch (((Resource.Error) resource).getError().getStatus()) {
                            case 422:
                                if (BuildFlags.DEBUG) {
                                    getLoginViewModel().login(phone, null);
                                } else {
                                    LoginDialog dialog = new LoginDialog();
                                    dialog.show(requireActivity().getSupportFragmentManager(), null);
                                    dismiss();
                                }
                                break;

                            case 429:
                                Toast.makeText(requireContext(), 2131886639, Toast.LENGTH_SHORT).show();
                                break;

                            default:
                                ViewExtensionsKt.showErrorDialog(CodeInputDialog.this, ((Resource.Error) resource).getError());
                        }
                    }
                }
            }
        });
        // Registered only in debug builds, matching the only caller of login above. On success it
        // saves the token and dismisses the dialog. When the host is ProfileLoginActivity, it also
        // clears that activity's session-expired flag and finishes it.
        if (BuildFlags.DEBUG) {
            liveData = getLoginViewModel().getLoginState();
            lifecycleOwner = getViewLifecycleOwner();
            liveData.observe(lifecycleOwner, new Observer<DownloadProgress>() {
                @Override
                public void onChanged(DownloadProgress progress) {
                    Resource resource = (Resource) progress.takeContent();
                    if (resource != null) {
                        if (resource instanceof Resource.HomeStateReady) {
                            Logger2.log("state success");
                            getLoginViewModel().saveToken(((TokenResponse) ((Resource.HomeStateReady) resource).getData()).getToken());
                            dismiss();

                            FragmentActivity activity = getActivity();
                            if (activity instanceof ProfileLoginActivity) {
                                ProfileLoginActivity profileLoginActivity = (ProfileLoginActivity) activity;
                                profileLoginActivity.setSessionExpired(false);
                                profileLoginActivity.finish();
                            }
                        } else if (resource instanceof Resource.Loading) {
                            Logger2.log("state loading");
                            requireBinding().loading.show();
                        } else if (resource instanceof Resource.Error) {
                            Logger2.log("state error");
                            requireBinding().loading.hide();

                            ViewExtensionsKt.showErrorDialog(CodeInputDialog.this, ((Resource.Error) resource).getError());
                        }
                    }
                }
            });
        }
        liveData = getDeviceLimitViewModel().getDevicesResult();
        lifecycleOwner = getViewLifecycleOwner();
        liveData.observe(lifecycleOwner, new Observer<DownloadProgress>() {
            @Override
            public void onChanged(DownloadProgress progress) {
                // Only a Success with a non-empty token dismisses the dialog; any other result
                // leaves it open. This observer reads with peekContent, unlike the others, which
                // use takeContent.
                DevicesResult devicesResult = (DevicesResult) progress.peekContent();

                if (devicesResult instanceof DevicesResult.Success) {
                    if (((DevicesResult.Success) devicesResult).getToken().length() > 0) {
                        CodeInputDialog.this.dismiss();
                    }
                }
            }
        });
        // Opens PhoneDialog on top without dismissing this dialog.
        requireBinding().button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhoneDialog phoneDialog = new PhoneDialog();
                phoneDialog.show(requireActivity().getSupportFragmentManager(), null);
            }
        });
        // Cancels rather than dismisses, so onCancel runs and invokes onCancelCallback.
        requireBinding().icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText codeInput = requireBinding().codeInput;
                ViewExtensionsKt.hideKeyboard(codeInput);
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        // Any editor action submits through button1. Returning false lets the default action
        // handling run as well.
        requireBinding().codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                requireBinding().button1.performClick();
                return false;
            }
        });
        requireBinding().button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String code;
                EditText codeInput = requireBinding().codeInput;
                ViewExtensionsKt.hideKeyboard(codeInput);

                // PASS_RESET and PASS_REG submit whatever text is present, or an empty string when
                // there is none. SMS_REG first requires at least codeLength characters.
                LoginViewModel.Mode state = getLoginViewModel().getMode();
                switch (state) {
                    case PASS_RESET:
                        LoginViewModel viewModel = getLoginViewModel();
                        String phone = CodeInputDialog.this.phone;
                        Editable editable = requireBinding().codeInput.getText();
                        if (editable != null) {
                            code = editable.toString();
                            if (code == null) {
                                code = "";
                            }
                        } else {
                            code = "";
                        }
                        viewModel.checkResetCode(phone, code);
                        break;

                    case PASS_REG:
                        viewModel = getLoginViewModel();
                        code = "";
                        Editable text = requireBinding().codeInput.getText();
                        if (text != null) {
                            String value = text.toString();
                            if (value != null) {
                                code = value;
                            }
                        }
                        viewModel.checkRegistrationCode(CodeInputDialog.this.phone, code);
                        break;

                    case SMS_REG:
                        editable = requireBinding().codeInput.getText();
                        // With codeLength 5, typing 123 gives a length of 3, so a toast is shown
                        // and no check is sent.
                        if ((editable != null ? editable.length() : 0) < codeLength) {
                            Toast.makeText(requireContext(), 2131886885, Toast.LENGTH_SHORT).show();
                        } else {
                            viewModel = getLoginViewModel();
                            code = CodeInputDialog.this.phone;
                            editable = requireBinding().codeInput.getText();
                            String code2;
                            if (editable != null) {
                                code2 = editable.toString();
                                if (code2 == null) {
                                    code2 = "";
                                }
                            } else {
                                code2 = "";
                            }
                            viewModel.checkSmsCode(code, code2);
                        }
                        break;
                }
            }
        });
        // The resend button stays visible only in SMS_REG, though its click listener is still
        // attached below.
        if (getLoginViewModel().getMode() != LoginViewModel.Mode.SMS_REG) {
            WidgetButton resendButton = requireBinding().resendButton;
            ViewExtensionsKt.hideGone(resendButton);
        }

        requireBinding().resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText codeInput = requireBinding().codeInput;
                ViewExtensionsKt.hideKeyboard(codeInput);

                LoginViewModel.Mode state = getLoginViewModel().getMode();
                // SMS_REG requests the SMS again with both phone forms and closes this dialog. The
                // other modes call resetPassword or registerByPassword and keep the dialog open.
                switch (state) {
                    case PASS_RESET:
                        getLoginViewModel().resetPassword(phone);
                        break;

                    case PASS_REG:
                        getLoginViewModel().registerByPassword(phone);
                        break;

                    case SMS_REG:
                        getLoginViewModel().registerBySms(phone, shownPhone);
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Highlights the box where the next digit goes and copies each typed character into its box.
     * The active index is the text length, held at 0 when the text is empty and at codeLength - 1
     * when it is full. With codeLength 5, the text 12 highlights box 2 and 12345 highlights box 4.
     */
    private void updateCodeViews(String code) {
        int activeIndex;

        if (code.length() == 0) {
            activeIndex = 0;
        } else if (code.length() == codeLength) {
            activeIndex = codeLength - 1;
        } else {
            activeIndex = code.length();
        }

        int index = 0;
        for (Object codeInput : codeInputs) {

            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            View view = (View) codeInput;

            // The highlight shows only while codeInput has focus. Every other box scales back to
            // 1.0 and loses its tint.
            if (index == activeIndex && binding.codeInput.hasFocus()) {
                view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).start();
                view.setBackgroundTintList(ColorStateList.valueOf(ThemeConfig.getPrimaryColor()));
            } else {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
                view.setBackgroundTintList(null);
            }

            index++;
        }

        index = 0;
        for (Object codeText : codeTexts) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            TextView textView = (TextView) codeText;
            // getOrNull returns null past the end of the text, so the boxes after the typed digits
            // are cleared; for example, 12 leaves box 2 onward blank.
            Character numChar = (Character) CollectionsKt.getOrNull(StringsKt.toList(code), index);
            textView.setText(numChar != null ? numChar.toString() : "");
            index++;
        }

        int counter = 0;
        // Writes the typed characters into the boxes once more by position. codeTexts.get needs
        // code.length() to stay within the box count, and the LengthFilter of codeLength keeps it
        // there.
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            TextView charView = (TextView) codeTexts.get(counter);
            charView.setText(String.valueOf(ch));
            counter++;
        }
    }

    /**
     * Attaches the input behaviour to codeInput: each edit and each focus change redraws the boxes
     * through updateCodeViews, and the filter caps the input length. It relies on codeLength and
     * codeTexts, so it must follow createCodeBoxes.
     */
    private void setupInputListeners() {
        TextView codeInput = requireBinding().codeInput;
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        updateCodeViews(text);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int before) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        requireBinding().codeInput.setOnFocusChangeListener((view, hasFocus) -> {
            updateCodeViews(binding.codeInput.getText().toString());
        });

        // setFilters replaces any earlier filters. With codeLength 5, a sixth character is
        // rejected before it reaches the watcher.
        requireBinding().codeInput.setFilters((InputFilter[]) (new InputFilter[]{(InputFilter) (new InputFilter.LengthFilter(codeLength))}));
    }

}
