/*
 * Starts tagged prompts and registers callbacks by tag, which get accept or reject with a
 * permanence flag.
 */
package prompt

interface PromptManager {
    fun startPrompt(
        emergency: Boolean,
        accept: String,
        tag: String,
        containerActivity: Class<*>
    )

    fun registerAsCallback(tag: String, promptCallback: PromptCallback)

    interface PromptCallback {
        fun onAccept()
        fun onReject(isPermanently: Boolean)
    }
}
