/*
 * Takes a PromotionsFragment whose members an implementation is to inject.
 */
package app.ui;

public interface FragmentMembersInjector {
    void injectMembers(PromotionsFragment promotionsFragment);
}
