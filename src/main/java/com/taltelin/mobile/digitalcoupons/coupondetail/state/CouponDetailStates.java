package com.taltelin.mobile.digitalcoupons.coupondetail.state;

/**
 * Holds the states a coupon detail can be in.
 * 
 */
public class CouponDetailStates {

    /**
     * A state when the coupon's user is not signed in.
     * 
     */
    public static class SignedOutCouponState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param parentState
         *            The actions the state triggers.
         */
        public SignedOutCouponState(final CouponStateActions parentState) {
            super(parentState);
        }

        /**
         * Initializes the state without actions.
         */
        public SignedOutCouponState() {
        }

        @Override
        public final void onTap() {
            // Only tap and resume are handled here; the state is built again on resume because
            // signing in may have changed what applies.
            actions.signIn();
        }

        @Override
        public final void onResume() {
            actions.reInitializeState();
        }
    }

    /**
     * A state when the coupon's user does not have an associated Taltelin card.
     * 
     */
    public static class NoCardState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public NoCardState(final CouponStateActions actions) {
            super(actions);
        }

        /**
         * Initializes the state without actions.
         */
        public NoCardState() {
        }

        @Override
        public final void onTap() {
            // Resuming after registration re-checks the state, since a card may now exist.
            actions.registerCard();
        }

        @Override
        public final void onResume() {
            actions.reInitializeState();
        }
    }

    /**
     * A state when the coupon is added.
     * 
     */
    public static class AddedState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public AddedState(CouponStateActions actions) {
            super(actions);
        }

        /**
         * Initializes the state without actions.
         */
        public AddedState() {
        }

        @Override
        public final void onTap() {
            // Sets the in-progress state before starting the removal, so the coupon is already in
            // the removing state when a failure arrives and onAddRemoveFailed can fall back to
            // added.
            actions.moveToRemovingState();
            actions.removeCouponFromCard();
        }
    }

    /**
     * A state when the coupon is being added.
     * 
     */
    public static class AddingState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public AddingState(CouponStateActions actions) {
            super(actions);
        }

        /**
         * Initializes the state without actions.
         */
        public AddingState() {
        }

        @Override
        public final void onAddRemoveFailed() {
            // A failed add puts the coupon back where it started, the removed state.
            actions.moveToRemovedState();
        }
    }

    /**
     * A state when the coupon is being removed.
     * 
     */
    public static class RemovingState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public RemovingState(CouponStateActions actions) {
            super(actions);
        }

        /**
         * Initializes the state without actions.
         */
        public RemovingState() {
        }

        @Override
        public final void onAddRemoveFailed() {
            // A failed removal restores the added state, since the coupon is still on the card.
            actions.moveToAddedState();
        }
    }

    /**
     * A state when the coupon is removed.
     * 
     */
    public static class RemovedState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public RemovedState(CouponStateActions actions) {
            super(actions);
        }

        /**
         * Initializes the state without actions.
         */
        public RemovedState() {
        }

        @Override
        public final void onTap() {
            // Moves to adding before the call, so a failed add can revert through
            // AddingState.onAddRemoveFailed to the removed state.
            actions.moveToAddingState();
            actions.addCouponToCard();
        }
    }

    /**
     * A state when the coupons received a special message to display.
     * 
     */
    public static class SpecialCouponState extends CouponState {

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public SpecialCouponState(final CouponStateActions actions) {
            super(actions);
        }

        /**
         * Initializes the state without actions.
         */
        public SpecialCouponState() {
        }

        @Override
        public final void onTap() {
            actions.showSpecialCouponMessage();
        }
    }

    /**
     * A state when the coupon is not found in the database.
     * 
     */
    public static class NoCouponState extends CouponState {

        @Override
        public final void onResume() {
            // This class has only the default constructor, so it never gets its actions through a
            // constructor; the field is whatever the base class leaves it.
            actions.reInitializeState();
        }
    }

    /**
     * A state while the coupons are being updated.
     * 
     */
    public static class CouponsUpdatingState extends CouponState {

        /**
         * Initializes the state without actions.
         */
        public CouponsUpdatingState() {
        }

        /**
         * Initializes the state to use the given actions.
         * 
         * @param actions
         *            The actions the state triggers.
         */
        public CouponsUpdatingState(final CouponStateActions actions) {
            super(actions);
        }

        @Override
        public final void onCouponsUpdated() {
            // Once the update finishes, the coupon's real state is worked out again from the fresh
            // data.
            actions.reInitializeState();
        }
    }

}
