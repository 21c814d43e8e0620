/*
 * Exercises the recipes screens with Robolectric against a local backend whose base URL is handed
 * to the app through a system property: opening from the menu, opening details, saving and
 * unsaving with the heart, the sign-in prompt, a failed load and the saved-recipes tab. Screen
 * tests build activities, wait through Screens.waitForText, which runs the main looper in step
 * with the wall clock, and check the shown texts or the backend's saved map. The last two tests
 * drive MyRecipesAdapter's paging directly, with no-op callbacks and stub recipes built by the
 * helpers at the end.
 */
package com.taltelin.mobile.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.recipes.ui.adapters.MyRecipesAdapter;
import com.taltelin.mobile.recipes.ui.fragment.RecipesFavoritesFragment;
import com.taltelin.mobile.welcome.WelcomeActivity;
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity;
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity;
import com.taltelin.mobile.recipes.ui.model.ListRecipe;
import com.taltelin.mobile.recipes.ui.model.Recipe;
import com.taltelin.mobile.recipes.util.RecipesUtilImpl_Factory;

import kotlin.Unit;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recipes: the menu's recipes item opens the recipes screen, whose suggested tab lists the recipes
 * of the backend's recipes service.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    private LocalBackend backend;
    private Application application;

    @Before
    public void startBackend() throws IOException {
        backend = LocalBackend.start(0);
        // The property is set before freshProcess and the providers start, and stopBackend clears
        // it so no later test points at this stopped backend.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = RuntimeEnvironment.getApplication();
        Screens.freshProcess();
        Screens.startProviders();
    }

    @After
    public void stopBackend() {
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    @Test
    public void theMenuItemOpensTheRecipesScreenListingTheSuggestedRecipes() throws InterruptedException {
        // openFromMenu taps the home menu's recipes row and returns the intent it started, which
        // must name the recipes screen.
        Intent opened = Screens.openFromMenu(application.getString(R.string.side_menu_recipes));
        assertEquals(RecipesMainActivity.class.getName(), opened.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class, opened).setup().get();
        List<String> texts = Screens.waitForText(screen, "Lemon Garlic Chicken");

        assertTrue(texts.toString(), texts.contains("Black Bean Tacos"));
        assertTrue(texts.toString(), texts.contains("Tomato Basil Soup"));
    }

    @Test
    public void aRecipeCardOpensTheRecipesDetails() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 0)).setup().get();
        Screens.waitForText(screen, "Black Bean Tacos");

        Screens.tap(screen, "Black Bean Tacos");
        // The card's tap only records an intent; the details screen is built from it and must show
        // the recipe's description.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipesDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(RecipesDetailActivity.class, opened).setup().get();
        List<String> texts = Screens.waitForText(details, "Spiced black beans in warm tortillas with salsa.");
        System.out.println(texts);
    }

    @Test
    public void aSignedInCustomerSavesARecipeWithItsHeart() throws InterruptedException {
        Screens.signIn(backend);
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 0)).setup().get();
        Screens.waitForText(screen, "Black Bean Tacos");

        // The first ImageButton in the card's list row serves as its heart.
        Screens.inItem(screen, "Black Bean Tacos", ImageButton.class).performClick();

        // The my-recipes tab label formatted with count 1 must show, and the backend's saved map
        // must hold one entry listing only r-200.
        List<String> texts = Screens.waitForText(screen, application.getString(R.string.recipes_my_recipes, 1));
        assertEquals(Collections.singletonList(Collections.singletonList("r-200")),
                new ArrayList<>(backend.recipes.saved().values()));
        // signed in, my recipes asks for no sign-in
        assertTrue(texts.toString(), !texts.contains(application.getString(R.string.signin_required_button)));
    }

    @Test
    public void aRecipeSavedOnItsDetailsKeepsItsIngredientCountOnItsCards() throws InterruptedException {
        Screens.signIn(backend);
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 0)).setup().get();
        Screens.waitForText(screen, "Tomato Basil Soup");
        Screens.tap(screen, "Tomato Basil Soup");
        // The card starts details for a result here, so the intent is kept to deliver that result
        // back to the main screen.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        Activity details = Robolectric.buildActivity(RecipesDetailActivity.class, opened.intent).setup().get();
        Screens.waitForText(details, "Tomato Basil Soup");

        // the details' heart (the share button is the other image button there)
        View heart = null;
        // Takes the first touchable ImageButton that is not the share button as the heart.
        for (View button : details.getWindow().getDecorView().getTouchables()) {
            if (heart == null && button instanceof ImageButton && button.getId() != R.id.share_button) {
                heart = button;
            }
        }
        heart.performClick();
        // Polls for up to 10 s, 50 ms of sleep and looper time a round, until the details screen
        // sets RESULT_OK.
        for (long end = System.nanoTime() + 10_000_000_000L;
                shadowOf(details).getResultCode() != Activity.RESULT_OK && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Hands the details' result code and intent to the main screen as the system would on
        // return.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        List<String> texts = Screens.waitForText(screen, application.getString(R.string.recipes_my_recipes, 1));
        String ingredients = application.getString(R.string.recipe_ingredients);
        // The saved recipe's card must show the ingredient text formatted with 3 and never with 0,
        // so the count survived the round trip.
        assertTrue(texts.toString(), texts.contains(String.format(ingredients, 3)));
        assertTrue(texts.toString(), !texts.contains(String.format(ingredients, 0)));
    }

    @Test
    public void aSecondTapOnTheHeartUnsavesTheRecipe() throws InterruptedException {
        Screens.signIn(backend);
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 0)).setup().get();
        Screens.waitForText(screen, "Tomato Basil Soup");
        Screens.inItem(screen, "Tomato Basil Soup", ImageButton.class).performClick();
        Screens.waitForText(screen, application.getString(R.string.recipes_my_recipes, 1));

        Screens.inItem(screen, "Tomato Basil Soup", ImageButton.class).performClick();

        Screens.waitForText(screen, application.getString(R.string.recipes_my_recipes, 0));
        // After the second tap the one saved entry is an empty list and the tab label count falls
        // to 0.
        assertEquals(Collections.singletonList(Collections.<String>emptyList()),
                new ArrayList<>(backend.recipes.saved().values()));
    }

    @Test
    public void aSignedOutCustomersHeartSendsThemToSignInAndSavesNothing() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 0)).setup().get();
        Screens.waitForText(screen, "Lemon Garlic Chicken");

        Screens.inItem(screen, "Lemon Garlic Chicken", ImageButton.class).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The heart starts the welcome screen for a result with request code 1, and the backend's
        // saved map stays empty.
        assertEquals(1, signIn.requestCode);
        assertTrue(backend.recipes.saved().isEmpty());
    }

    @Test
    public void aFailedLoadSaysSoInsteadOfShowingRecipes() throws InterruptedException, IOException {
        LocalBackend gone = LocalBackend.start(0);
        gone.stop();
        // The base URL now names a backend that was stopped before the screen opens.
        System.setProperty("taltelin.environment.base_url", gone.baseUrl());
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 0)).setup().get();

        String error = application.getString(R.string.http_response_error);
        // Polls for up to 10 s until the HTTP error toast shows; no recipe headline may show
        // afterwards.
        for (long end = System.nanoTime() + 10_000_000_000L;
                !error.equals(ShadowToast.getTextOfLatestToast()) && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(screen).toString(), !Screens.texts(screen).contains("Lemon Garlic Chicken"));
    }

    @Test
    public void myRecipesListsTheRecipesTheCustomerSaved() throws InterruptedException, IOException {
        Screens.signIn(backend);
        String banner = ((TaltelinContextProvider) application).getTaltelinContext().getBanner().getBannerKey();
        // Saves two recipes directly on the backend over HTTP with basic auth from the test
        // credentials, each expecting 204, before the screen loads.
        for (String recipeId : new String[] {"r-100", "r-300"}) {
            // saved earlier, on another device
            HttpURLConnection save = (HttpURLConnection) new URL(backend.baseUrl()
                    + "/mobilerecipes/api/v1/recipes/" + banner + "/" + recipeId + "/favorites").openConnection();
            save.setRequestMethod("POST");
            save.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    (Screens.EMAIL + ":" + Screens.PASSWORD).getBytes(StandardCharsets.UTF_8)));
            assertEquals(204, save.getResponseCode());
        }

        // Built with 1 as newInstance's second argument; the RecipesFavoritesFragment page is then
        // looked up among the screen's fragments.
        Activity screen = Robolectric.buildActivity(RecipesMainActivity.class,
                RecipesMainActivity.newInstance(application, 1)).setup().get();
        Fragment myRecipes = null;
        for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page instanceof RecipesFavoritesFragment) {
                myRecipes = page;
            }
        }
        // the list is told of each saved recipe as a new row
        int[] inserted = {0};
        ViewGroup myRecipesView = (ViewGroup) myRecipes.getView();
        // An observer on each RecyclerView child of the fragment's root adds itemCount for every
        // range insert.
        for (int i = 0; i < myRecipesView.getChildCount(); i++) {
            if (myRecipesView.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) myRecipesView.getChildAt(i)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        inserted[0] += itemCount;
                    }
                });
            }
        }
        Screens.waitForText(screen, application.getString(R.string.recipes_my_recipes, 2));

        List<String> texts = Screens.texts(myRecipes.getView());
        assertTrue(texts.toString(), texts.contains("Lemon Garlic Chicken"));
        assertTrue(texts.toString(), texts.contains("Tomato Basil Soup"));
        assertTrue(texts.toString(), !texts.contains("Black Bean Tacos"));
        // Two inserted rows in all, one per saved recipe.
        assertEquals(2, inserted[0]);
    }

    @Test
    public void theNextPageLoadingBelowMyRecipesAddsItsRowAfterTheLastRecipe() {
        // Page size 2 and 2 pages in all; page 1 then holds two recipes at positions 0 and 1.
        MyRecipesAdapter adapter = myRecipes(2, 2);
        adapter.addAll(recipes("r-1", "r-2"), 1);
        int[] insertedAt = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedAt[0] = positionStart;
            }
        });

        // An empty ListRecipe as network state adds one row, so the count goes from 2 to 3 and the
        // insert starts at position 2, right after the last recipe.
        adapter.setNetworkState(new ListRecipe());

        assertEquals(3, adapter.getItemCount());
        assertEquals(2, insertedAt[0]);
    }

    @Test
    public void unsavingTheLastRecipeOfASecondPageReloadsThatPage() {
        // Page size 2 over 3 pages; six recipes fill positions 0 to 5, with r-4 last on page 2.
        MyRecipesAdapter adapter = myRecipes(2, 3);
        adapter.addAll(recipes("r-1", "r-2"), 1);
        adapter.addAll(recipes("r-3", "r-4"), 2);
        adapter.addAll(recipes("r-5", "r-6"), 3);

        // removeItem on r-4 must return 2, the page r-4 was added with.
        assertEquals(Integer.valueOf(2), adapter.removeItem(recipes("r-4").get(0)));
    }

    /** My recipes' list of {@code pageSize} recipes a page, {@code totalPages} pages in all. */
    private MyRecipesAdapter myRecipes(int pageSize, int totalPages) {
        TaltelinContext context = ((TaltelinContextProvider) application).getTaltelinContext();
        // The three callbacks each return Unit.INSTANCE, as the Kotlin function types require;
        // pageSize is the last argument.
        MyRecipesAdapter adapter = new MyRecipesAdapter(RecipesUtilImpl_Factory.newRecipesUtilImpl(context,
                context.getComponent(ConfigurationComponent.class)), (item, position, view) -> Unit.INSTANCE,
                (item, position) -> Unit.INSTANCE, (recipe, bookmark, position) -> Unit.INSTANCE, pageSize);
        // The total page count is set after construction, before any page is added.
        adapter.setTotalPages(totalPages);
        return adapter;
    }

    private static List<Recipe> recipes(String... ids) {
        List<Recipe> recipes = new ArrayList<>();
        for (String id : ids) {
            // Each id fills the first and third constructor arguments; the remaining ones are
            // empty lists, empty strings or zeros, and the last is true.
            recipes.add(new Recipe(id, "", id, "", Collections.emptyList(), Collections.emptyList(),
                    0, 0, 0, 0, "", 0, true));
        }
        return recipes;
    }
}
