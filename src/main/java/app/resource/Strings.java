/*
 * Each field takes its R.string id when the class loads. None is final, so a reassignment changes
 * the id that every reader sees.
 */
package app.resource;

/**
 * String resource ids of the card entry sheet.
 */
public final class Strings
{
    public static int cardHolderName = R.string.card_holder_name;
    public static int cardName = R.string.card_name;
    public static int cardNameLengthError = R.string.card_name_length_error;
    /**
     * Field names and resource names differ in places: cardNumber reads card_number_label, cvv
     * reads cvv_hint, cardHint reads bank_offer_card_hint and guestCardTitle reads
     * enter_card_details. Search by the resource name when tracing a string.
     */
    public static int cardNumber = R.string.card_number_label;
    public static int addCardErrorMessage = R.string.add_card_error_message;
    public static int cardAddedMessage = R.string.card_added_message;
    public static int cardUpdatedMessage = R.string.card_updated_message;
    public static int addNewCardTitle = R.string.add_new_card;
    public static int addTempCardTitle = R.string.add_temp_card_title;
    public static int editCardTitle = R.string.edit_card_title;
    public static int guestCardTitle = R.string.enter_card_details;
    public static int addTempCardButton = R.string.add_temp_card_button;
    public static int guestCardButton = R.string.guest_card_button;
    public static int submitCardButton = R.string.submit_card_button;
    public static int cardInfoMessage = R.string.card_info_message;
    public static int cardHint = R.string.bank_offer_card_hint;
    public static int expiryDate = R.string.expiry_date;
    public static int cvv = R.string.cvv_hint;
    public static int cvvPlaceholderSuffix = R.string.cvv_placeholder_suffix;
    public static int guestCardInfo = R.string.guest_card_info;
    public static int addTempCardSwitchLabel = R.string.add_temp_card_switch_label;
    public static int saveCardSwitchLabel = R.string.save_card_switch_label;
}
