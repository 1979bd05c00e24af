/*
 * Builds the YouTube player view for AndroidView. As a function from Context to view, it can be
 * passed directly as a factory. It ties the view to the given lifecycle and starts the video once
 * the player reports ready.
 */
package presentation.components

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

internal class VideoPlayerViewFactory(
    private val lifeCycleOwner: LifecycleOwner, private val sourceVideoId: String
) : (Context) -> YouTubePlayerView {

    override fun invoke(it: Context): YouTubePlayerView {
        val youTubePlayerView = YouTubePlayerView(it).apply {
            // Registering the view as an observer lets it receive the owner's lifecycle events.
            lifeCycleOwner.lifecycle.addObserver(this)
            addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // Loading waits for onReady and starts the video at 0 seconds.
                    youTubePlayer.loadVideo(sourceVideoId, 0F)
                }
            })
        }
        return youTubePlayerView
    }
}
