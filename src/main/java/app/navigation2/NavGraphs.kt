/*
 * Declares the app's six navigation graphs as fixed NavGraph values, each with a unique route
 * string and a start route. Each graph lists the destinations it owns. Each start route also
 * appears in its own graph's list, so the start route can be looked up in destinationsByRoute.
 * None of these graphs passes nestedNavGraphs, so all six keep the empty default and are declared
 * flat. The object builds every graph in declaration order the first time NavGraphs is accessed.
 */
package app.navigation2

import app.destinations.*

object NavGraphs {

    // Login and returning-user graph. It opens on LoginScreenDestination and holds the OTP,
    // email-change and email-verification screens used while signing in.
    val authGraph = NavGraph(
        route = "auth",
        startRoute = LoginScreenDestination,
        destinations = listOf(
            LoginScreenDestination,
            OtpScreenRouteDestination,
            OldUserChangeEmailScreenRouteDestination,
            OldUserLoginScreenDestination,
            OldUserVerifyEmailDestination,
        )
    )

    // Booking graph. It starts at seat selection and holds the checkout, payment, seat-sharing and
    // phone-verification destinations reached during a booking.
    val bookingGraph = NavGraph(
        route = "booking",
        startRoute = SelectSeatsDestination,
        destinations = listOf(
            AnotherPaymentMethodScreenDestination,
            CheckoutScreenDestination,
            CheckoutAuthFlowDestination,
            CheckoutAuthFlowStartRouteDestination,
            SelectSeatsDestination,
            ShareSeatsDialogScreenDestination,
            StcPhoneNumberVerificationBookingScreenRouteDestination,
        )
    )

    // Change-email graph. It starts with the change request and continues to the new-email and
    // confirmation screens.
    val changeEmailGraph = NavGraph(
        route = "change_email",
        startRoute = RequestChangeEmailScreenRouteDestination,
        destinations = listOf(
            ConfirmNewEmailDestination,
            NewEmailScreenDestination,
            RequestChangeEmailScreenRouteDestination,
        )
    )

    // Finder graph. It starts on FinderScreenDestination, with the search and result screens
    // alongside it.
    val finderGraph = NavGraph(
        route = "finder",
        startRoute = FinderScreenDestination,
        destinations = listOf(
            FinderResultScreenDestination,
            FinderScreenDestination,
            FinderSearchScreenDestination,
        )
    )

    // Main graph. It opens on HomeDestination and also holds the experiences, finder root, offers
    // and showtimes screens.
    val mainGraph = NavGraph(
        route = "main",
        startRoute = HomeDestination,
        destinations = listOf(
            ExperiencesScreenRouteDestination,
            FinderRootScreenDestination,
            HomeDestination,
            OffersScreenDestination,
            ShowTimesScreenDestination,
        )
    )

    // Top-level graph. It starts at SplashScreenDestination and holds every destination not
    // grouped above, including flow entry points, dialogs and bottom sheets. SessionExpiredDialog
    // navigates back to the splash route, which is a destination here.
    val rootGraph = NavGraph(
        route = "root",
        startRoute = SplashScreenDestination,
        destinations = listOf(
            ImageViewScreenDestination,
            VideoScreenDestination,
            WebViewDestination,
            UploadFileBottomSheetScreenDestination,
            AuthFlowDestination,
            AuthFlowStartScreenDestination,
            SessionExpiredDialogDestination,
            BookingScreenDestination,
            MyBookingScreenDestination,
            CancelOrderScreenDestination,
            CancellationReasonsBottomSheetScreenDestination,
            ChangeEmailFlowScreenDestination,
            ConfirmNewPhoneDestination,
            NewPhoneNumberScreenDestination,
            RequestChangePhoneNumberScreenRouteDestination,
            CinemaDetailsScreenDestination,
            CinemasScreenDestination,
            CompleteProfileScreenDestination,
            VerifyEmailCompleteProfileScreenRouteDestination,
            ContactUsScreenDestination,
            SelectContactUsCategoryDestination,
            SelectContactUsSubCategoryBottomSheetScreenDestination,
            CreditCardBottomSheetDestination,
            DeleteAccountScreenDestination,
            AboutUsScreenDestination,
            DynamicPageScreenDestination,
            EditProfileScreenDestination,
            ExperienceDetailsScreenDestination,
            FilmDetailsDestination,
            FilmOffersDestination,
            GalteRioScreenDestination,
            NowShowingFilmsScreenDestination,
            FoodMenuScreenDestination,
            ExperienceGalleryImagesDestination,
            GalleryImagesScreenDestination,
            MainScreenDestination,
            MyCreditCardsDestination,
            MyProfileDestination,
            MyWalletScreenRouteDestination,
            SytaVoScreenRouteDestination,
            ExpiryDetailsBottomSheetDestination,
            LearnMoreBottomSheetDestination,
            TopUpScreenDestination,
            NotificationCenterScreenDestination,
            ApplyOfferBottomSheetDestination,
            OfferDetailsScreenDestination,
            OfferFilmsScreenDestination,
            OnBoardingDestination,
            OrderDetailsScreenDestination,
            MelnoLioScreenRouteDestination,
            PDFViewScreenDestination,
            PersonalInformationScreenDestination,
            PlaceHolderScreenDestination,
            TorriRixDestination,
            SelectExperienceBottomSheetScreenDestination,
            DradeVikBottomSheetScreenDestination,
            SelectCityScreenDestination,
            SelectCityBottomSheetScreenDestination,
            SettingsScreenDestination,
            SplashScreenDestination,
            StcPhoneNumberVerificationScreenRouteDestination,
            UnderMaintenanceDestination,
            VerifyUserEmailScreenRouteDestination,
            VoucherRedemptionScreenDestination,
            WalletTransactionsFilterScreenDestination,
        )
    )

}
