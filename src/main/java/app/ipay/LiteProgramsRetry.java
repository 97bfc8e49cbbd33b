/*
 * Resumes the lite programs fetch after a token refresh: onRetry reissues the request with the
 * original context and ids, and onGiveUp does nothing.
 */
package app.ipay;

class LiteProgramsRetry implements UserSession.SessionCallback {
    final LiteProgramsCallback owner;

    LiteProgramsRetry(LiteProgramsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onGiveUp() {
    }

    @Override
    public void onRetry() {
        LitePrograms2.retryFetch(owner.context, owner.channelIds);
    }
}
