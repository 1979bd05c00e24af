package com.selmeto

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.runtime.CompositionLocal
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import androidx.test.core.app.ApplicationProvider
import app.booking3.InitializeOrder
import app.booking3.Seat
import app.booking3.SeatPosition
import app.booking3.SeatStyle
import app.booking3.TicketInput
import app.menu.usecase.InitializeOrderUseCase
import app.menu.usecase.InitializeOrderUseCaseParams
import app.menu.usecase.PayOrderPaymentMethod
import app.menu.usecase.PayOrderUseCase
import app.menu.usecase.PayOrderUseCaseParams
import app.menu.usecase.SetSeatsUseCase
import app.menu.usecase.SetSeatsUseCaseParams
import java.time.LocalDateTime
import backend.s
import app.pagination.Resource
import dalrilio.DalriLioEffect
import dalrilio.SeatPlanState
import app.notifications.NotificationRepository
import backend.BackendStandIn
import backend.backendLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import user.usecases.RequestOtpParams
import user.usecases.RequestOtpUseCase
import user.usecases.VerifyOtpUseCase
import user.usecases.VerifyOtpUseCaseParams

/**
 * Base of the job tests: the real App (from the manifest) starts Koin against the backend stand-in,
 * on an online, unrooted phone. Each test gets a fresh App; Koin is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPhoneRootBeer::class], instrumentedPackages = ["com.scottyab.rootbeer"])
abstract class JobTest {
    protected val context: Application get() = ApplicationProvider.getApplicationContext()
    protected val koin: Koin get() = GlobalContext.get()

    @Before
    fun phoneOnline() {
        // A device always has an id; Robolectric's settings start empty.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // Robolectric's network has no validated internet by default.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * koin-compose keeps the Koin of its first composition as the default of its composition locals for
     * the JVM's life (one App per process in use); here every test starts a new App and Koin.
     */
    @Before @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    fun composeUsesThisTestsKoin() {
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        val field = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        field.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
        field.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
    }

    @After
    fun closeApp() {
        stopKoin()
    }

    /** What the app's Koin graph gives for [T], with [params] as the screen would pass them. */
    protected inline fun <reified T : Any> get(vararg params: Any?): T = koin.get { parametersOf(*params) }

    /** Runs the main looper, as the app's main thread would, until [value] gives non-null. */
    protected fun <T : Any> await(timeoutMs: Long = 10_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out; stand-in saw: ${backendLog.takeLast(5)}" }
            Thread.sleep(20)
        }
    }

    /** The first of [events] that comes after [action], running the main looper meanwhile. */
    protected fun <T> firstEvent(events: Flow<T>, action: () -> Unit): T = runBlocking {
        val first = async { withTimeout(10_000) { events.first() } }
        yield()
        action()
        while (!first.isCompleted) { ShadowLooper.idleMainLooper(); delay(20) }
        first.await()
    }

    /** The first finished (not loading) resource of [flow]. */
    protected fun <T> finished(flow: suspend () -> Flow<Resource<T>>): Resource<T> =
        runBlocking { flow().first { it !is Resource.Loading } }

    /**
     * Initialises the push SDK as MainActivity does on start, for screens that read its state; its
     * permission request stays pending, as it does until the user answers.
     */
    protected fun pushReady() {
        CoroutineScope(Dispatchers.Unconfined).launch { get<NotificationRepository>().initializeSdk(context, "en") }
    }

    /** Signs in through the app's own OTP use cases (job B1's path), with the code the stand-in "sent". */
    protected fun signIn(phone: String = "+9665000%05d".format(++signIns)) {
        finished { get<RequestOtpUseCase>()(RequestOtpParams(phone)) }
        val code = backend.codeSentTo(phone)!!
        val result = finished { get<VerifyOtpUseCase>()(VerifyOtpUseCaseParams(phone, code)) }
        check(result is Resource.Success) { "sign-in failed: $result" }
    }

    /** Saves a card for the signed-in user (the gateway approves it for that only). */
    protected fun saveCard() {
        backend.gatewayApproves = true
        try {
            finished { get<app.payment.repository.CardRepository>().addCard("Visa", "tok-visa", null, null, true, true, null, null, "411111", "41111111") }
        } finally {
            backend.gatewayApproves = false
        }
    }

    /** Goes through a card payment's 3-D Secure page ([redirect]) as a browser does; the outcome page it sends on to. */
    protected fun threeDSecure(redirect: String): String =
        Regex("url=([^\"]+)").find(java.net.URL(redirect).readText())!!.groupValues[1]

    /** Picks a future showtime as the showtime dialog does; the order the server started. */
    protected fun startOrder(): InitializeOrder {
        val showtime = backend.data.sessions().first { it.day > 0 } // a coming day: a show of today may start while the test runs
        val viewModel = get<SeatPlanState>()
        val effect = firstEvent(viewModel.effect) {
            viewModel.submit(showtime.id, showtime.experienceId, null, null, null, null, null, null, null, null, null)
        }
        return (effect as DalriLioEffect.Success).data!!
    }

    /**
     * A one-seat booking for the signed-in user, made through the app's own booking use cases (start the
     * order, set the seat, pay from the e-wallet the stand-in tops up first); gives its id.
     */
    protected fun paidOrder(): String {
        backend.money.credit(backend.auth.allUsers().last(), "E_WALLET", "TOP_UP", 200.0, 365)
        val st = backend.data.showtimes.first { it.start.isAfter(LocalDateTime.now().plusHours(4)) }
        val init = finished { get<InitializeOrderUseCase>()(InitializeOrderUseCaseParams(st.id, null, LocalDateTime.now(), null, null, null, null, null, null, null, null)) }
        val seat = backend.orders.layout(st).first { it.name !in backend.orders.sold(st) + backend.orders.held(st, null) }
        val ticket = TicketInput(seat.ticketTypeCode, seat.areaCategoryCode,
            listOf(Seat(SeatPosition(seat.areaNumber, seat.rowIndex, seat.columnIndex, seat.number.toString()), false, SeatStyle.Standard)),
            seat.area["description"].s!!, seat.price)
        val order = finished { get<SetSeatsUseCase>().execute(SetSeatsUseCaseParams(init.data!!.order.id, st.id, null, listOf(ticket))) }.data!!
        val paid = finished { get<PayOrderUseCase>().execute(PayOrderUseCaseParams(PayOrderPaymentMethod.EWallet, order.id, null, LocalDateTime.now(), null, null, null, null, null, order.totalCost, null)) }
        check(paid is Resource.Success) { "payment failed: $paid" }
        return order.id
    }

    companion object {
        lateinit var backend: BackendStandIn
        private var signIns = 0

        @JvmStatic @BeforeClass
        fun startBackend() {
            backend = BackendStandIn.start()
            System.setProperty("backend.url", backend.baseUrl)
        }

        @JvmStatic @AfterClass
        fun stopBackend() = backend.stop()
    }
}
