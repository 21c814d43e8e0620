package com.taltelin.mobile.shoppinglist.single_list.presenter;

import androidx.annotation.Nullable;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListOnboardingItem;
import com.taltelin.mobile.shoppinglist.single_list.utils.ShoppingListOnboardingUtil;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListOnboardingView;

/**
 * The implementation of the shopping list onboarding presenter {@link ShoppingListOnboardingPresenter}
 */
public class ShoppingListOnboardingPresenterImpl implements ShoppingListOnboardingPresenter{

    /**
     * Null until attachView is called; every view call is guarded so that events arriving without
     * a view are ignored.
     */
    @Nullable
    private ShoppingListOnboardingView view;

    private TaltelinContext taltelinContext;

    /**
     * Set on every attachView call, so the reported view time counts from the most recent attach.
     */
    private long starViewTime = 0;

    /**
     * These four counters feed only the action-count analytics event and are never reset.
     */
    private int checkCount = 0;

    private int uncheckCount = 0;

    private int deleteCount = 0;

    private int undoCount = 0;

    public ShoppingListOnboardingPresenterImpl(TaltelinContext taltelinContext){
        this.taltelinContext = taltelinContext;
    }

    public void attachView(ShoppingListOnboardingView view){
        this.view = view;
        // The timer starts even when the view is null.
        starViewTime = System.currentTimeMillis();
        if(view != null){
            view.adjustHeightsForScreenSize();
        }
    }

    public void removeItem(int position, ShoppingListOnboardingItem item){
        if(view != null){
            view.removeItemFromAdapter(position);
            // The item has already left the adapter, so the snackbar gets only its type, which is
            // what undo uses to restore it.
            view.showSnackBarForDeletedItem(item.getItemType());
        }
    }

    public void onRemoveItemUndo(ShoppingListOnboardingItem.ShoppingListOnboardingItemType type){
        if(view != null){
            view.removeItemUndoFromAdapter(type);
            undoCount++;
        }
    }

    public void onPermanentDelete(){
    }

    public void checUncheckItem(int position, ShoppingListOnboardingItem item){
        if(view != null){
            if(item.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.UNCHECKED_ITEM){
                view.changeItemTypeInAdapter(position, ShoppingListOnboardingItem.ShoppingListOnboardingItemType.CHECKED_ITEM);
                checkCount++;
            }else if(item.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.CHECKED_ITEM){
                view.changeItemTypeInAdapter(position, ShoppingListOnboardingItem.ShoppingListOnboardingItemType.UNCHECKED_ITEM);
                uncheckCount++;
            }else if(item.getItemType() == ShoppingListOnboardingItem.ShoppingListOnboardingItemType.DELETE_ITEM){
                view.changeItemTypeInAdapter(position, ShoppingListOnboardingItem.ShoppingListOnboardingItemType.CHECKED_ITEM);
                deleteCount++;
            }
        }
    }

    public void buildMyList(){
        // Analytics are sent before the null check, so they are logged even without a view, but
        // the seen flag is only set when a view is attached.
        doAnalyticsForEndView();
        doAnalyticsForActionCounts();
        if(view != null){
            view.navigateToBuildList();
            setAsSeen();
        }
    }

    public void navigateBack(){
        // Unlike buildMyList, nothing is logged or marked as seen when no view is attached; back
        // also leads to the list.
        if(view != null){
            doAnalyticsForEndView();
            doAnalyticsForActionCounts();
            setAsSeen();
            view.navigateToBuildList();
        }
    }

    private void setAsSeen(){
        ShoppingListOnboardingUtil util = new ShoppingListOnboardingUtil(taltelinContext);
        util.setAsSeen();
    }

    private void doAnalyticsForEndView(){
        // Integer division truncates, so 1999 ms reports 1 second.
        long totalSeconds = (System.currentTimeMillis() - starViewTime) / 1000L;
        CustomEvent event = new CustomEvent("List Swipe Onboarding View Time");
        event.putCustomAttribute("Time Spent", totalSeconds);
        if (taltelinContext.getComponent(CrashlyticsConfigComponent.class).isUsingCrashlytics()) {
            Answers.getInstance().logCustom(event);
        }
    }

    private void doAnalyticsForActionCounts(){
        CustomEvent event = new CustomEvent("List Swipe Onboarding Actions Performed");
        // Counts how many kinds of action were used at least once, from 0 to 4; for example checks
        // 3, unchecks 0, deletes 1, undos 0 gives 2.
        int uniqueCount = 0;
        if(checkCount > 0){
            uniqueCount++;
        }
        if(uncheckCount > 0){
            uniqueCount++;
        }
        if(deleteCount > 0){
            uniqueCount++;
        }
        if(undoCount > 0){
            uniqueCount++;
        }
        event.putCustomAttribute("Unique Actions", uniqueCount);
        // The four counts are joined in the order check, uncheck, delete, undo, each preceded by a
        // backslash; 3, 0, 1, 0 gives \3\0\1\0.
        event.putCustomAttribute("Counts", "\\"+checkCount+"\\"+uncheckCount+"\\"+deleteCount+"\\"+undoCount);
        event.putCustomAttribute("Uncheck Count", uncheckCount);
        event.putCustomAttribute("Check Count", checkCount);
        event.putCustomAttribute("Delete Count", deleteCount);
        event.putCustomAttribute("Undo Count", undoCount);
        // The event is built regardless, but it is only sent when Crashlytics is in use.
        if (taltelinContext.getComponent(CrashlyticsConfigComponent.class).isUsingCrashlytics()) {
            Answers.getInstance().logCustom(event);
        }
    }
}
