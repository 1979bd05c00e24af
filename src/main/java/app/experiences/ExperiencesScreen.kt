/*
 * Draws the experiences screen from state and callbacks passed in by the caller, holding no state
 * of its own beyond the remembered pull-refresh state. The content sits in a pull-to-refresh box.
 * A switch on ExperiencesState picks a loader, an error view, an empty view or a scrolling list.
 * The refresh indicator is then drawn over it. The city drop-down leads every branch except Empty,
 * so the city can be changed while loading, after an error or when no experiences came back.
 */
package app.experiences

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.city2.City
import app.experience.model.Experience
import app.resource.R
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.ExpandableTextComponent
import commonui.components.Spacer as SpacerKt
import com.selmeto.commonui.core.utils.TestTagType
import presentation.components.EmptyViewComponent
import presentation.components.ErrorViewComponent
import presentation.components.ExperienceItem
import presentation.components.LoaderViewComponent
import presentation.components.SelectCityDropDownComponent
import ui.ext.testTag

/**
 * Opting in is required by the pull-refresh API, and the lint suppression covers the Scaffold
 * content lambda, which ignores its padding argument.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
internal fun ExperiencesScreen(
    city: City?,
    state: ExperiencesState,
    aboutText: String?,
    isRefreshing: Boolean,
    onSelectCity: () -> Unit,
    onRefresh: () -> Unit,
    onErrorActionClicked: () -> Unit,
    onClickExperienceItem: (Experience) -> Unit
) {
    // The indicator follows the caller's isRefreshing flag, so it keeps spinning after onRefresh
    // fires until the caller sets that flag back to false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onRefresh
    )
    // Serves as the test-tag prefix for both the drop-down and the about text, so tags in every
    // branch share one namespace.
    val screenTag = "experiences"

    // This local helper lets all four visible branches emit an identical drop-down bound to the
    // same city, tag prefix and tap callback.
    @Composable
    fun selectCityView() {
        SelectCityDropDownComponent(
            selectedCity = { city },
            testTagPrefix = screenTag,
            onTap = onSelectCity
        )
    }

    Scaffold {
        Box(
            Modifier
                .pullRefresh(pullRefreshState)
        ) {
            // The Empty state draws no content, but the Box still carries the pull-refresh
            // modifier and the indicator below, so a pull can still trigger onRefresh.
            when (state) {
                // Nothing is shown for this state
                ExperiencesState.Empty -> {}

                ExperiencesState.Loading -> {
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        selectCityView()
                        SpacerKt()
                        LoaderViewComponent(modifier = Modifier.fillMaxSize())
                    }
                }

                is ExperiencesState.Error<*> -> {
                    // Error is generic and is matched with a star projection, so any error payload
                    // is passed on unchanged to ErrorViewComponent.
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        selectCityView()
                        SpacerKt()
                        // The view fills the remaining height with 32 dp side margins, and its
                        // retry button calls onErrorActionClicked rather than onRefresh.
                        ErrorViewComponent(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(
                                    horizontal = 32.dp
                                ),
                            error = state.error,
                            onRetry = onErrorActionClicked
                        )
                    }
                }

                is ExperiencesState.Data -> {
                    // A successful load with an empty list shows the empty view instead of a list,
                    // and unlike the other branches it puts no spacer under the drop-down.
                    if (state.experiences.isEmpty()) {
                        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                            selectCityView()
                            EmptyViewComponent(
                                icon = R.drawable.ic_empty_experiences,
                                message = stringResource(ResourceIds.emptyExperiencesMessage),
                                textStyle = CustomTextStyle.getMediumRegular()
                                    .copy(
                                        color = ThemeColors.getDescriptionColor(),
                                        textAlign = TextAlign.Center
                                    )
                            )
                        }
                    } else {
                        // The padding is 20 dp on each side and 16 dp at the bottom, and each
                        // entry is 16 dp apart. The header counts as an entry, so 16 dp also
                        // separates it from the first experience.
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(
                                start = 20.dp,
                                end = 20.dp,
                                bottom = 16.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The header is the list's first item, so the drop-down and about text
                            // scroll away with the experiences.
                            item {
                                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                                    selectCityView()
                                    SpacerKt()
                                    // The about block appears only when aboutText is non-null and
                                    // starts collapsed to three lines.
                                    aboutText?.let {
                                        ExpandableTextComponent(
                                            text = aboutText,
                                            modifier = Modifier.testTag(
                                                screenTag,
                                                "about",
                                                TestTagType.Text
                                            ),
                                            maxLines = 3
                                        )
                                    }
                                }
                            }
                            // A null contentType puts every row in one type. With no key given,
                            // rows are identified by position. The lambda parameter named city
                            // holds an Experience from state.experiences.
                            items(
                                items = state.experiences,
                                contentType = { null }
                            ) { city ->
                                ExperienceItem(
                                    experience = { city },
                                    onClick = { onClickExperienceItem(city) }
                                )
                            }
                        }
                    }
                }
            }
            // It is drawn after the content inside the Box, so it sits above the list at the top
            // centre. With scale false it does not grow or shrink during the pull.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = ThemeColors.getDescriptionColor(),
                scale = false
            )
        }
    }
}
