/*
 * Tests the own profile in the home section and its editor by working the editor's list, text,
 * date and photo controls, then reading the account the server store holds. The editor helper
 * opens the editor from home and waits until options, interests and photos have loaded and the
 * panel state reaches 100, so rows and dialogs are ready before any test touches them. Saves go to
 * the server as fields such as relstat, aboutMe, birthDate, lookingFor, location and photos. The
 * tests also check the app's error toasts, that the main-info bonus is consumed only once, and
 * photo picking through a registered gallery activity and content resolver streams.
 */
package com.dalralin.android.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.profile.ProfileSteps.click
import com.dalralin.android.profile.ProfileSteps.home
import com.dalralin.android.profile.ProfileSteps.start
import com.dalralin.android.profile.ProfileSteps.toast
import com.dalralin.android.purchase.bonus.BonusManager
import com.dalralin.android.storeLogin
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The own profile (home section) and its editor. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OwnProfileTest {
    private val store get() = AppDriver.server.store()
    private lateinit var me: String

    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        me = newAccount()
        storeLogin(me)
    }

    /** Home -> "Edit profile": the editor, once its rows are filled. */
    private fun editor(main: MainActivity): Pair<UserProfileFragment, ProfileEditFragment2> {
        val home = home(main)
        click(home, R.id.gallery)
        // Waits for the editor's options before the cast below, which would fail while another
        // fragment is current.
        assertTrue(AppDriver.waitFor { (home.currentFragment as? ProfileEditFragment2)?.profile?.optionsLoaded == true })
        val editor = home.currentFragment as ProfileEditFragment2
        assertTrue(AppDriver.waitFor { editor.profile.interestsLoaded && editor.profile.photosLoaded && editor.panelState == 100 })
        return home to editor
    }

    /**
     * Reads the shown value of editor row number row; tests use row 2 (gender) and row 4.
     */
    private fun rowValue(editor: ProfileEditFragment2, row: Int) =
        editor.rows[row].requireViewById<android.widget.TextView>(R.id.field_value).text.toString()

    @Test
    fun ownProfileShowsTheUserAndPeopleToMeet() {
        val anna = "Anna" + System.nanoTime() % 1000000
        store.addUser(anna, false, 22, 1)
        val home = home(start())
        assertEquals("Tester, 30", home.summaryText.text.toString())
        assertTrue(AppDriver.waitFor { home.profileAdapter.items.any { it.caption == "$anna, 22" } })
    }

    @Test
    fun editorSavesRowsAboutMeAndAgeAndTheyShowOnReload() {
        val main = start()
        val (home, editor) = editor(main)
        assertEquals("Man", rowValue(editor, 2))
        // Relationship status: the second choice of the list.
        click(editor, R.id.profile_weBody)
        // Selects list index 1; getButton(-1) is DialogInterface.BUTTON_POSITIVE, which confirms
        // the choice.
        editor.dialog.listView.performItemClick(null, 1, 1)
        editor.dialog.getButton(-1).performClick()
        // Birth date, through the date picker.
        click(editor, R.id.account_birthdate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so (1990, 0, 15) is January 15, sent as a birthDate
        // starting "01/15/1990".
        picker.updateDate(1990, 0, 15)
        picker.getButton(-1).performClick()
        // Looking for: Women, the second box.
        click(editor, R.id.profile_wannaMeet)
        editor.dialog.listView.performItemClick(null, 1, 1)
        editor.dialog.getButton(-1).performClick()
        // Setting the text is enough to save it; no button is pressed, and the wait below finds
        // aboutMe on the server.
        editor.textInput.setText("Hello there")
        assertTrue(AppDriver.waitFor {
            val account = store.account(me)!!
            // The second choice, list index 1, is stored as relstat 2; the second box is stored as
            // lookingFor [2].
            account["relstat"] == 2L && account["aboutMe"] == "Hello there" && account["birthDate"].toString().startsWith("01/15/1990") &&
                account["lookingFor"].toString() == "[2]"
        })
        // Back to the profile, pulled to refresh: it shows what the server has.
        ProfileSteps.toolbarBack(editor)
        // Calls the refresh handler as a pull-to-refresh would, so home reloads from the server
        // and does not show the editor's local values.
        ProfileEventHandler(home, 0).onRefresh()
        assertTrue(AppDriver.waitFor { home.profileData?.optionsLoaded == true && home.headlineText.text.toString() == "Hello there" })
        assertEquals("Divorced", home.secondChoiceText.text.toString())
        assertTrue(home.preferencesText.text.toString().startsWith("Women"))
        assertTrue(home.summaryText.text.toString().startsWith("Tester, "))
        // The server holds age as a Long, so the profile's Int age is widened before comparing.
        assertEquals(store.account(me)!!["age"], home.profileData!!.age.toLong())
    }

    @Test
    fun aSavedNameDoesNotShowInTheNextListRow() {
        val (_, editor) = editor(start())
        click(editor, R.id.account_email)
        findEditText(editor.dialog.window!!.decorView).setText("Robert")
        editor.dialog.getButton(-1).performClick()
        assertTrue(AppDriver.waitFor { store.account(me)!!["login"] == "Robert" })
        click(editor, R.id.profile_weBody)
        editor.dialog.listView.performItemClick(null, 1, 1)
        editor.dialog.getButton(-1).performClick()
        assertTrue(AppDriver.waitFor { store.account(me)!!["relstat"] == 2L })
        // After the name is saved as Robert and a list row is changed, row 4 must still not show
        // that name.
        assertNotEquals("Robert", rowValue(editor, 4))
    }

    @Test
    fun mainInfoBonusIsPaidOnceHoweverOftenTheProfileIsSaved() {
        val main = start()
        // The bonus balance is loaded first, so a later payment of the main-info bonus can be
        // counted.
        assertTrue(AppDriver.waitFor { BonusManager.get().balance > 0 })
        val (_, editor) = editor(main)
        // Counts consumed-bonus records for this account with aid bonus_main_info.
        val mainInfoPaid = { store.consumedBonuses().count { it["email"] == me && it["aid"] == "bonus_main_info" } }
        saveLocation(editor, "Berlin")
        editor.textInput.setText("Hello there")
        // With location and about-me both filled, the bonus is consumed once.
        assertTrue(AppDriver.waitFor { mainInfoPaid() == 1 })
        // Two more saves with the main info still filled in.
        editor.textInput.setText("Hello again")
        assertTrue(AppDriver.waitFor { store.account(me)!!["aboutMe"] == "Hello again" })
        saveLocation(editor, "Paris")
        assertTrue(AppDriver.waitFor { store.account(me)!!["location"] == "Paris" })
        // The always-false condition lets a full second pass, so a late duplicate payment would be
        // counted before the assertion.
        AppDriver.waitFor(1000) { false }
        assertEquals(1, mainInfoPaid())
        assertNotEquals("Bonus getting error", toast())
    }

    private fun saveLocation(editor: ProfileEditFragment2, location: String) {
        click(editor, R.id.personal_location)
        findEditText(editor.dialog.window!!.decorView).setText(location)
        editor.dialog.getButton(-1).performClick()
    }

    @Test
    fun emptyAboutMeBlankNameAndRefusedSaveShowTheAppsMessages() {
        val main = start()
        val (_, editor) = editor(main)
        editor.textInput.setText("  ")
        // Whitespace-only text counts as empty and sets the layout's error rather than being
        // saved.
        assertTrue(AppDriver.waitFor { editor.textInputLayout.error == main.getString(R.string.profile_aboutMeEmpty_error) })
        // A blank name is not sent; the dialog stays for a correction.
        click(editor, R.id.account_email)
        findEditText(editor.dialog.window!!.decorView).setText("   ")
        editor.dialog.getButton(-1).performClick()
        assertEquals(main.getString(R.string.profile_emptyLogin_error), toast())
        // The dialog stays open after the refused name and is dismissed by hand before the next
        // step.
        assertTrue(editor.dialog.isShowing)
        editor.dialog.dismiss()
        // A location the server refuses.
        saveLocation(editor, "x".repeat(2001))
        assertTrue(AppDriver.waitFor { toast() == main.getString(R.string.profile_saveError_msg) })
        assertEquals("", store.account(me)!!["location"])
    }

    @Test
    fun photosAddSetAsAvatarAndDelete() {
        val main = start()
        val (_, editor) = editor(main)
        ProfileSteps.installActivity("gallery.app.Pick", IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
        val grid = editor.requireView().requireViewById<RecyclerView>(R.id.profile_images)
        // A pick given up shows the app's error.
        grid.findViewHolderForAdapterPosition(editor.adapter.itemCount - 1)!!.itemView.performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(main.getString(R.string.error_err), toast())
        // Each pass registers a JPEG stream for a new content URI, answers the pick with it, and
        // waits until both server and editor hold k photos.
        for (k in 1..2) {
            val uri = Uri.parse("content://gallery.app/photo$k")
            shadowOf(AppDriver.app().contentResolver).registerInputStream(uri, ByteArrayInputStream(jpeg()))
            grid.findViewHolderForAdapterPosition(editor.adapter.itemCount - 1)!!.itemView.performClick()   // gallery tile
            val request = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            assertTrue(AppDriver.waitFor { (store.account(me)!!["photos"] as List<*>).size == k && editor.profile.photos.size == k })
        }
        val photos = { (store.account(me)!!["photos"] as List<*>).map { (it as Map<*, *>)["file"] } }
        val second = photos()[1]
        AppDriver.waitFor(2000) { false }
        (grid.findViewHolderForAdapterPosition(1) as ProfileItemViewHolder).saveButton.performClick()   // set as avatar
        // Setting photo 1 as avatar makes its file the account's photoId, and the editor moves it
        // to position 0.
        assertTrue(AppDriver.waitFor { store.account(me)!!["photoId"] == second })
        assertTrue(AppDriver.waitFor { (editor.profile.photos[0] as model.PhotoItem).fileName == second })
        AppDriver.waitFor(1000) { false }
        (grid.findViewHolderForAdapterPosition(1) as ProfileItemViewHolder).shareButton.performClick()   // delete
        // Deleting at position 1 leaves only the avatar file, on the server and in the editor.
        assertTrue(AppDriver.waitFor { photos() == listOf(second) && editor.profile.photos.size == 1 })
    }

    /**
     * Searches depth-first; a leaf that is neither EditText nor ViewGroup throws on the cast, and
     * runCatching turns that into null so the search goes on; with no EditText anywhere,
     * firstNotNullOf throws.
     */
    private fun findEditText(v: android.view.View): EditText =
        if (v is EditText) v else (0 until (v as android.view.ViewGroup).childCount).firstNotNullOf { i ->
            runCatching { findEditText(v.getChildAt(i)) }.getOrNull()
        }

    /**
     * A 120x160 all-black RGB image encoded as JPEG with ImageIO serves as each picked photo's
     * content.
     */
    private fun jpeg(): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", out)
        return out.toByteArray()
    }
}
