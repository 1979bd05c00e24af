/*
 * Drives city choice, the terms page and the PDF viewer through their ViewModels against the test
 * backend. Each test triggers a ViewModel call, waits on one of its state flows, then checks the
 * outcome in that state or in the backend.
 */
package com.selmeto

import app.content.StaticPageType
import app.files.FileRequest
import app.files.GetFileUseCase
import app.pagination.Resource
import app.selectcity.CityResult
import app.selectcity.SelectCityViewModel
import dynamicpage.DynamicPageScreenState
import dynamicpage.DynamicPageViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pdfview.PDFViewScreenState
import pdfview.PdfViewParams
import pdfview.PdfViewViewModel
import state.GetCitiesState
import state.RequestState
import java.io.File

/** Jobs C8, D1, D2, D4 (C7 runs in ScreenJobsTest): settings, city choice and the content pages. */
class SettingsAndContentJobsTest : JobTest() {

    @Test
    fun theCityNearestTheUserIsChosenAndSaved() {
        signIn()
        val viewModel = get<SelectCityViewModel>()
        // The location lookup runs only after the city list has reached Success.
        await { viewModel.cities.value as? GetCitiesState.Success }
        // Jeddah's coordinates
        viewModel.getCityByLocation(21.5, 39.2)
        // The given coordinates must resolve to city id 2; the await block stays null until
        // selectedCity holds a CityResult.Success.
        assertEquals(2, await { viewModel.selectedCity.value as? CityResult.Success }.cityId)
        viewModel.setPreferredCity()
        await { viewModel.saveState.value as? RequestState.RequestDone }
        // The choice is read back from the backend's latest user, so this passes only once
        // setPreferredCity has reached the server and not just local state.
        assertEquals(2, backend.auth.allUsers().last().preferredCityId)
    }

    @Test
    fun staticPagesShowTheServersContent() {
        val viewModel = get<DynamicPageViewModel>()
        viewModel.loadDynamicPage(StaticPageType.TermsAndConditions)
        val page = await { viewModel.state.value as? DynamicPageScreenState.Data }
        assertTrue(page.dynamicPage!!.content!!.isNotBlank())
    }

    @Test
    fun aPdfIsFetchedForTheViewer() {
        // A few known bytes, so the final check can compare the viewer's stream with them exactly.
        val pdf = "%PDF-1.4\n%%EOF\n".toByteArray()
        val file = File(context.cacheDir, "guide.pdf").apply { writeBytes(pdf) }
        // The file makes a round trip: it is uploaded through GetFileUseCase, and the viewer then
        // fetches it again from the URL the upload returned.
        val upload = finished { get<GetFileUseCase>().get(FileRequest(file)) } as Resource.Success
        val viewModel = get<PdfViewViewModel>(PdfViewParams(upload.data!!.url!!))
        viewModel.getPdfStream()
        val shown = await { viewModel.state.value as? PDFViewScreenState.Success }
        assertArrayEquals(pdf, shown.pdfStream.readBytes())
    }
}
