package app.dialogs;

import app.repository2.UserSession;

import ua.lormelor.common.remote.Api;

/**
 * The dialog fragment the graph injects through FragmentInjector and PlayerComponents. Nothing in
 * the app opens it; it holds the two members the graph fills.
 */
public final class MiniPlayerFragment extends Hilt_MiniPlayerFragment {
    public Api api;

    public UserSession appRepo;
}
