/*
 * Shows a filter screen for wallet transactions and returns the chosen filters to the previous
 * screen. The presenter is created from the navigation arguments, and it holds all filter state:
 * the selected type filters and the from and to dates. The screen only reads that state and sends
 * user actions back through presenter calls. Two collapsible sections edit the date range and the
 * transaction types. A footer sends the current state back through the result navigator.
 */
package app.wallet.transactionsfilter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.VerticalSpacer
import app.commonui.models.FilterDataItem
import app.filter.ui.FilterCheckboxItem
import app.filter.ui.FilterFooterComponent
import app.filter.ui.FilterSectionComponent
import app.filter.ui.FilterSectionHeader
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.ExpandableView
import components.TextTopAppBarComponent
import app.resource.R
import app.theme.containerColor
import app.wallet2.WalletType
import app.mappers.getTitleRes
import app.mappers.toWalletType
import com.ramcosta.composedestinations.result.ResultBackNavigator
import commonui.form.DatePickerFormFieldComponent
import commonui.form.FormComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.time.LocalDate

/**
 * The default presenter is resolved by Koin with the incoming selections, the dates and the wallet
 * type wrapped in one args object, so the screen opens with the caller's filters already applied.
 * The array is turned into a list first, because the args object takes a list.
 */
@Composable
fun WalletTransactionsFilterScreen(
    navigator: DestinationsNavigator,
    selectedFilters: Array<FilterDataItem>,
    fromDate: LocalDate?,
    toDate: LocalDate?,
    walletType: WalletType,
    presenter: NotesPresenter = koinViewModel(
        parameters = {
            parametersOf(WalletTransactionsFilterArgs(selectedFilters.toList(), fromDate, toDate, walletType))
        }
    ),
    resultNavigator: ResultBackNavigator<WalletTransactionsFilterResult>
) {
    val filters by presenter.filters.collectAsState()
    // These delegates shadow the fromDate and toDate parameters, so every later use in this
    // function reads the presenter's live value, not the navigation argument.
    val fromDate by presenter.fromDate.collectAsState()
    val toDate by presenter.toDate.collectAsState()
    // The context is captured once, because the click and date callbacks run outside composition,
    // where they resolve titles and pass the context on to the presenter.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.White)) {
                // Back navigation leaves without sending a result, so the caller only gets new
                // filters through the footer's show-result action.
                TextTopAppBarComponent(
                    title = stringResource(R.string.wallet_transactions_filter),
                    onNavigationClick = {
                        navigator.navigateUp()
                    },
                )
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            VerticalSpacer(16.dp)
            // Filters are passed as a lambda, so the chip row reads the current list when it needs
            // it. Removing a chip goes through the same presenter call that unchecking a type
            // uses.
            FilterSectionComponent(
                filterItems = { filters },
                label = stringResource(R.string.filter_section_heading_type),
                screenName = "wallet_transactions_filter",
                onRemoveFilter = { item ->
                    presenter.removeFilter(item)
                }
            )
            VerticalSpacer()
            Divider(
                modifier = Modifier.padding(top = 8.dp),
                color = containerColor
            )

            // The weight makes this scrolling column take only the height left over, so the footer
            // below it stays on screen while the sections scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // Both sections start expanded. Their flags use plain remember, so they reset to
                // expanded after a configuration change.
                var dateExpanded by remember { mutableStateOf(true) }
                VerticalSpacer()
                ExpandableView(
                    content = {
                        FilterSectionHeader(
                            iconRes = R.drawable.ic_calendar,
                            titleRes = R.string.date,
                            expanded = dateExpanded,
                            onClick = { dateExpanded = !dateExpanded }
                        )
                    },
                    expanded = dateExpanded
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The two pickers limit each other. The from picker's maximum is the
                        // chosen to date, or the current year with no month or day limit when
                        // there is no to date. For example, a to date on the 15th of March gives
                        // maxMonth 3 and maxDay 15 in that year. The to picker's minimum mirrors
                        // this from the from date.
                        FormComponent(
                            state = { presenter.formState.value },
                            fields = {
                                listOf(
                                    DatePickerFormFieldComponent(
                                        key = "from_date",
                                        selectedDate = fromDate,
                                        placeholder = stringResource(R.string.from_date),
                                        maxYear = (toDate ?: LocalDate.now()).year,
                                        maxMonth = toDate?.monthValue,
                                        maxDay = toDate?.dayOfMonth,
                                        label = stringResource(R.string.from_date),
                                        onDatePicked = { value ->
                                            presenter.onFromDateChanged(value, context)
                                        }
                                    ),
                                    DatePickerFormFieldComponent(
                                        key = "to_date",
                                        selectedDate = toDate,
                                        placeholder = stringResource(R.string.to_date),
                                        // Without a start date, allow picking up to a hundred years back
                                        minYear = fromDate?.year ?: (LocalDate.now().year - 100),
                                        minMonth = fromDate?.monthValue,
                                        minDay = fromDate?.dayOfMonth,
                                        label = stringResource(R.string.to_date),
                                        onDatePicked = { value ->
                                            presenter.onToDateChanged(value, context)
                                        }
                                    )
                                )
                            }
                        )
                    }
                }
                VerticalSpacer()
                Divider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = containerColor
                )
                VerticalSpacer()

                var typeExpanded by remember { mutableStateOf(true) }
                ExpandableView(
                    content = {
                        FilterSectionHeader(
                            iconRes = R.drawable.ic_transaction,
                            titleRes = R.string.transaction_type,
                            expanded = typeExpanded,
                            onClick = { typeExpanded = !typeExpanded }
                        )
                    },
                    expanded = typeExpanded
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // One checkbox is drawn for each type the presenter offers. A box is
                        // checked when any selected filter has the same wallet type, so matching
                        // is by type, not by id or title.
                        presenter.transactionTypes.map { type ->
                            val title = context.getString(type.getTitleRes())
                            val checked = filters.find { it.type == type.toWalletType() } != null
                            FilterCheckboxItem(
                                text = title,
                                isSelected = checked,
                                isDisabled = false,
                                onCheckedChange = { isChecked ->
                                    val item = FilterDataItem(
                                        type.ordinal,
                                        context.getString(type.getTitleRes()),
                                        type.toWalletType()
                                    )
                                    if (isChecked) {
                                        presenter.addFilter(item)
                                    } else {
                                        presenter.removeFilter(item)
                                    }
                                }
                            )
                        }
                    }
                }
            }

            // The footer appears only when at least one type filter is selected. A date range
            // chosen on its own therefore gives no way to reset or return results.
            if (filters.isNotEmpty()) {
                FilterFooterComponent(
                    screenName = "wallet_transactions_filter",
                    resetAllOnClick = {
                        presenter.clearFilters()
                    },
                    showResultOnClick = {
                        resultNavigator.navigateBack(
                            WalletTransactionsFilterResult(
                                filters = filters,
                                fromDate = fromDate,
                                toDate = toDate,
                            )
                        )
                    }
                )
            }
        }
    }
}
