/*
 * Shows film experiences as a spaced vertical list, or an error view or loader instead, depending
 * on a FinderExperiencesTabState. The tab keeps no selection of its own. A row counts as selected
 * when its id is in the state's selected ids, and taps go to callbacks so the caller updates the
 * state and recomposes.
 */
package finder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.film.FilmExperience
import presentation.components.LoaderViewComponent
import presentation.components.SecondaryErrorViewComponent

@Composable
fun FinderExperiencesTab(
    state: FinderExperiencesTabState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(20.dp),
    onErrorActionClick: () -> Unit,
    onExperienceSeeImages: (FilmExperience) -> Unit,
    onExperienceSelectChange: (FilmExperience, Boolean) -> Unit,
) {
    // The error is checked before loading, so a state that has both an error and isLoading set
    // shows the error view.
    when {
        state.error != null -> {
            SecondaryErrorViewComponent(
                modifier = Modifier.fillMaxSize(),
                error = state.error,
                onClick = { onErrorActionClick() }
            )
        }
        state.isLoading -> {
            LoaderViewComponent(
                Modifier.fillMaxSize()
            )
        }
        else -> {
            // Only this branch uses the caller's modifier, while the error and loader views always
            // fill the available size.
            LazyColumn(
                modifier = modifier,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                if (state.experiences.isEmpty()) {
                    item(content = FinderExperiencesTabComposables.emptyExperiencesItem)
                } else {
                    // Selection is worked out again for each row by scanning
                    // selectedExperiencesIds, so a duplicate id in that list has no extra effect.
                    items(state.experiences) { experience ->
                        val isSelected = state.selectedExperiencesIds.any { it == experience.id }
                        FinderExperienceItem(
                            filmExperience = experience,
                            isSelected = isSelected,
                            onSeeImagesClicked = { onExperienceSeeImages(experience) },
                            onSelect = { onExperienceSelectChange(experience, it) }
                        )
                    }
                }
            }
        }
    }
}
