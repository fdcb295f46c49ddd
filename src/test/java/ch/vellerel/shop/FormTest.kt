/*
 * Drives the newsletter sign-up form end to end through the UI. Each test launches MainActivity,
 * navigates to the form destination and collects the form container's child views. Inputs are
 * found by their hint and the submit control by its label. Submissions go over HTTP to the server
 * controlled by StandIn, whose recorded newsletterEntries show what arrived. The cases are: a
 * valid send with success dialog and cleared fields, validation that blocks sending, a failure
 * dialog whose negative button resends, and a reply arriving after the form was left, which must
 * neither throw nor change navigation.
 */
package ch.vellerel.shop

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong

class FormTest : AppTest() {

    private fun MainActivity.openForm(): List<View> {
        navController.navigate(R.id.form)
        idle()
        val form = currentFragment.requireView().findViewById<LinearLayout>(R.id.formCont)
        return (0 until form.childCount).map { form.getChildAt(it) }
    }

    /**
     * Matches the exact hint text, including the trailing asterisk on required fields; first
     * throws NoSuchElementException if no EditText carries that hint, which fails the test.
     */
    private fun List<View>.input(hint: String) = filterIsInstance<EditText>().first { it.hint.toString() == hint }

    /**
     * The submit control is any TextView, Buttons included, whose text is exactly "Senden"; the
     * Boolean from performClick is ignored.
     */
    private fun List<View>.submit() = filterIsInstance<TextView>().first { it.text.toString() == "Senden" }.performClick()

    @Test
    fun aValidSignUpIsSentAndTheFormCleared() {
        val activity = launch()
        val rows = activity.openForm()
        // single() also asserts there is exactly one TextSwitchView; its right button sets the
        // salutation, which the expected entry below records as "Frau".
        rows.filterIsInstance<ch.vellerel.shop.views.form.TextSwitchView>().single().findViewById<Button>(R.id.right_button).performClick()
        rows.input("Vorname*").setText("Anna")
        rows.input("Nachname*").setText("Muster")
        rows.input("E-Mail*").setText("anna@muster.example")
        rows.input("PLZ").setText("3000")
        rows.filterIsInstance<Switch>().first { it.text.toString() == "Haus-, Garten- und Tierthemen" }.isChecked = true

        rows.submit()
        // Checked right after the click with no idle in between, so the loading indicator must
        // become visible synchronously when sending starts.
        assertEquals(View.VISIBLE, activity.currentFragment.requireView().findViewById<View>(R.id.loadIndicator).visibility)
        waitFor("the answer") { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertEquals("Vielen Dank für Ihre Anmeldung.", ShadowDialog.getShownDialogs().last().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("", rows.input("Vorname*").text.toString())
        val entry = StandIn.up().newsletterEntries().last()
        // Every key is sent as a string: unfilled optional fields as "" and the two product
        // switches as "true" or "false". The map must match exactly, so any added or renamed key
        // breaks this assertion.
        assertEquals(mapOf("salutation" to "Frau", "firstname" to "Anna", "lastname" to "Muster", "email" to "anna@muster.example",
            "address" to "", "zip" to "3000", "city" to "", "products_agriculture" to "false", "products_topics" to "true"), entry)
    }

    @Test
    fun missingOrInvalidInputShowsErrorsAndSendsNothing() {
        val activity = launch()
        val rows = activity.openForm()
        // The entry count is taken before submitting, so the final equality proves nothing new was
        // recorded, whatever earlier tests sent.
        val sent = StandIn.up().newsletterEntries().size
        rows.input("Vorname*").setText("Anna")
        rows.input("E-Mail*").setText("anna.muster.example")

        rows.submit()
        idle()
        // Only the empty required last name and the e-mail without an @ get errors. A filled first
        // name and an empty optional PLZ carry none, and the indicator stays GONE, so validation
        // runs before loading starts.
        assertNull(rows.input("Vorname*").error)
        assertEquals("Bitte füllen Sie dieses Feld aus.", rows.input("Nachname*").error.toString())
        assertEquals("Bitte geben Sie eine gültige E-Mail-Adresse ein.", rows.input("E-Mail*").error.toString())
        assertNull(rows.input("PLZ").error)
        assertEquals(sent, StandIn.up().newsletterEntries().size)
        assertEquals(View.GONE, activity.currentFragment.requireView().findViewById<View>(R.id.loadIndicator).visibility)
    }

    @Test
    fun aFailedSignUpOffersRetryWhichSendsAgain() {
        val activity = launch()
        val rows = activity.openForm()
        rows.input("Vorname*").setText("Beat")
        rows.input("Nachname*").setText("Beispiel")
        rows.input("E-Mail*").setText("beat@beispiel.example")
        StandIn.down()

        rows.submit()
        waitFor("the failure dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val failure = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Das Formular konnte nicht gesendet werden.", failure.findViewById<TextView>(android.R.id.message)!!.text.toString())

        StandIn.up()
        failure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("the success dialog") { ShadowDialog.getLatestDialog() !== failure }
        assertTrue(StandIn.up().newsletterEntries().any { it["email"] == "beat@beispiel.example" })
    }

    @Test
    fun anAnswerArrivingAfterTheFormWasLeftIsDropped() {
        val activity = launch()
        val rows = activity.openForm()
        rows.input("Vorname*").setText("Anna")
        rows.input("Nachname*").setText("Muster")
        rows.input("E-Mail*").setText("anna@muster.example")
        StandIn.down()
        val left = CountDownLatch(1)
        val answered = AtomicLong()
        // After StandIn.down(), a raw JDK HttpServer binds the port from standin.port, so the
        // app's newsletter request reaches this handler instead.
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", System.getProperty("standin.port").toInt()), 0)
        slow.createContext("/api/newsletter") { exchange ->
            left.await()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
            answered.set(System.currentTimeMillis())
        }
        slow.start()
        // The answer comes on the HTTP client's thread, whose exceptions go to the default handler.
        val caught = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            rows.submit()
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            left.countDown()
            // Waits 300 ms past the reply so any callback on the HTTP client's thread has time to
            // run and throw into the recording handler.
            waitFor("the late answer") { answered.get() > 0 && System.currentTimeMillis() > answered.get() + 300 }
        } finally {
            // Restores the global handler and stops the server in finally, so a failed wait cannot
            // leak them into later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler)
            slow.stop(0)
        }
        assertEquals(emptyList<Throwable>(), caught)
        assertEquals(R.id.search, activity.navController.currentDestination!!.id)
    }
}
