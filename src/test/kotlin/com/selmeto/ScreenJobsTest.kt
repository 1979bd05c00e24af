package com.selmeto

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import app.destinations.ExperienceGalleryImagesDestination
import app.destinations.GalleryImagesScreenDestination
import app.destinations.PlaceHolderScreenDestination
import app.destinations.VideoScreenDestination
import app.destinations.WebViewDestination
import app.experiences.ExperiencesState
import app.experiences.ExperiencesViewModel
import app.resource.ResourceIds
import backend.backendLog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.selmeto.R
import com.selmeto.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs whose screens have no ViewModel of their own (or only a local one), and the main shell: each
 * runs in MainActivity, from its start or reached by its route in the app's root graph, as the
 * user sees it (Compose semantics).
 */
@Config(qualifiers = "w411dp-h891dp")
class ScreenJobsTest : JobTest() {
    @get:Rule val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    /** MainActivity from its start, or opened on [route] of the root graph. */
    private fun launch(route: String? = null): ActivityScenario<MainActivity> = ActivityScenario.launch<MainActivity>(
        Intent(context, MainActivity::class.java).setData(route?.let { Uri.parse("android-app://androidx.navigation/$it") })
    ).also { scenario = it }

    @After
    fun closeActivity() {
        scenario?.close()
    }

    private fun shows(text: String, substring: Boolean = true) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(what: String, condition: () -> Boolean) = try {
        compose.waitUntil(20_000, condition)
    } catch (e: Throwable) {
        throw AssertionError("$what; screen:\n${compose.onRoot().printToString()}\nstand-in: ${backendLog.takeLast(8)}", e)
    }

    /** A signed-in user starts the app and picks Riyadh; the main shell opens on Home. */
    private fun openMainShell() {
        signIn()
        launch()
        waitFor("city picker") { compose.onAllNodesWithTag("select_city_city_listitem").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Riyadh", substring = true).performClick()
        compose.onNodeWithTag("select_city_select_button").performClick()
        waitFor("home films") { shows("The Long Tide") }
    }

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /** A3: a signed-in user goes from the splash through the city pick to the shell: Home's films, tabs, bell. */
    @Test
    fun aSignedInUserReachesTheMainShellAndItsNotificationCentre() {
        openMainShell()
        listOf("Home", "Finder", "Offers", "Experiences", "Show times").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithContentDescription("Notifications").performClick()
        waitFor("notification centre") { backendLog.any { it.startsWith("GET /api/v1/notifications?") } }
    }

    /** C9: Home's cinema filter opens the cinema picker (all of the city's cinemas ticked); unticking one leaves the other as the filter. */
    @Test
    fun theCinemasLeftTickedInTheSheetBecomeHomesFilter() {
        openMainShell()
        compose.onNodeWithTag("home_select_cinemas_button").performClick()
        waitFor("cinema picker") { shows("Al Nakheel") }
        assertTrue(!shows("Red Sea Mall")) // a Jeddah cinema
        compose.onNodeWithText("Al Nakheel").performClick()
        compose.onNode(hasText(context.getString(ResourceIds.dradeVikHint)) and hasClickAction()).performClick()
        waitFor("the filter shows the cinema left") {
            compose.onAllNodes(hasTestTag("home_select_cinemas_button") and hasText("Riyadh Park")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** D5: the in-app web page shows its title and loads its address. */
    @Test
    fun theWebPageShowsItsTitleAndLoadsItsAddress() {
        val page = backend.baseUrl + "v1/pages/terms"
        val scenario = launch(WebViewDestination(WebViewDestination.NavArgs(page, "Terms")).route)
        waitFor("title") { shows("Terms") }
        scenario.onActivity { assertEquals(page, shadowOf(webViewIn(it.window.decorView)!!).lastLoadedUrl) }
    }

    /** D7: the trailer screen plays the YouTube video its address names once the player is ready. */
    @Test
    fun theTrailerScreenLoadsTheVideoOfItsAddress() {
        val scenario = launch(VideoScreenDestination.buildRoute("https://youtu.be/abcdefghijk", "Trailer").route)
        waitFor("title") { shows("Trailer") }
        var bridge: YouTubePlayerBridge? = null
        // The player starts once the phone reports its network, as a device does on registering.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        waitFor("player") {
            scenario.onActivity { bridge = shadowOf(webViewIn(it.window.decorView)!!).getJavascriptInterface("YouTubePlayerBridge") as? YouTubePlayerBridge }
            bridge != null
        }
        bridge!!.sendReady()
        scenario.onActivity {
            val player = shadowOf(webViewIn(it.window.decorView)!!)
            val called = listOfNotNull(player.lastEvaluatedJavascript, player.lastLoadedUrl).joinToString()
            assertTrue(called, "abcdefghijk" in called)
        }
    }

    /** E10 and D6: an experience's gallery shows it; its picked image opens in the image viewer. */
    @Test
    fun anExperienceGalleryOpensThePickedImageInTheViewer() {
        finished { get<user.usecases.DeleteAccountUseCase>().execute(user.usecases.SetPreferredCityParams(app.city2.City(2, "Jeddah", 0))) }
        val viewModel = get<ExperiencesViewModel>()
        val premium = await { (viewModel.experiencesState.value as? ExperiencesState.Data)?.experiences }.first { it.name == "Premium" }
        val row = with(premium) { app.commonui.models.ExperienceUiModel(id, name, cover, imageUrl, logo, description, imagesList, null, uniqueName) }
        launch(ExperienceGalleryImagesDestination.createRoute(row).route)
        waitFor("gallery") { shows("Leather recliners") }
        compose.onNodeWithContentDescription(context.getString(R.string.gallery)).performClick()
        waitFor("image viewer") { compose.onAllNodes(hasContentDescription(context.getString(ResourceIds.resIdLa))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** E10: the film gallery, reached by its route, shows its title and opens the viewer. */
    @Test
    fun theFilmGalleryShowsItsTitleAndOpensTheViewer() {
        launch(GalleryImagesScreenDestination(GalleryImagesScreenDestination.NavArgs("Desert Run", arrayListOf("https://cdn.example/films/1.png", "https://cdn.example/films/2.png"))).route)
        waitFor("title") { shows("Desert Run") }
        compose.onNodeWithContentDescription(context.getString(R.string.image_description)).performClick()
        waitFor("image viewer") { compose.onAllNodes(hasContentDescription(context.getString(ResourceIds.resIdLa))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Z1: the placeholder screen shows nothing, and the splash does not run behind it. */
    @Test
    fun thePlaceholderScreenIsEmpty() {
        val seen = backendLog.size
        launch(PlaceHolderScreenDestination.route)
        assertTrue(compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().isEmpty())
        assertTrue(backendLog.drop(seen).none { "check-version" in it })
    }
}
