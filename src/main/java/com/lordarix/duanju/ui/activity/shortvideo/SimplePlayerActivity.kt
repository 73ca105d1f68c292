/*
 * Plays a vertical list of episodes, one page at a time, through a single TTVideoEngine that
 * renders into one TextureView. initData requests the drama detail and writes it into the view
 * model's theaterDetail, which initObserver watches through SwitchObserver. Pages change on
 * scroll-idle, on playback completion and on new data. Each change goes through changePage, which
 * stops the engine, shows the cover, sets the new source and plays. The lifecycle methods pause,
 * resume and finally release the engine, and the surface listener keeps the engine's output
 * surface matched to the texture.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads.PlayItem
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.databinding.ActivitySimpleVideoBinding
import com.lordarix.duanju.databinding.ItemVideoSimplePlayBinding
import com.lordarix.duanju.ui.viewmodel.SimpleVideoViewModel
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Player of the basic (simple) mode: plays the first episode of one drama full screen, with its
 * cover shown over the player until the video starts. The drama detail arrives through the view
 * model's theaterDetail (handled by SwitchObserver case 13, which fills [itemList] and calls
 * [changePage]).
 */
@Route(path = SimplePlayerActivity.PATH)
class SimplePlayerActivity :
    BaseActivity<SimpleVideoViewModel, ActivitySimpleVideoBinding>(R.layout.activity_simple_video) {

    companion object {
        const val PATH = "/app/simple/player"
        const val KEY_THEATER_PARENT_ID = "theater_parent_id"

        /** The page shown first. */
        @JvmField
        var defaultIndex = 0

        @JvmStatic
        fun start(theaterParentId: Int) {
            // Navigation uses the application context, so start can be called without an activity
            // at hand.
            ARouter.getInstance().build(PATH)
                .withInt(KEY_THEATER_PARENT_ID, theaterParentId)
                .navigation(Utils.getApp())
        }

        /**
         * Makes page [position] the current one: its episode is loaded into the player and
         * started. [reason] says who asked (0 a swipe, 2 new data).
         */
        @JvmStatic
        fun changePage(activity: SimplePlayerActivity, position: Int, reason: Int) {
            // An out-of-range position or a missing engine ends the call with nothing changed.
            val item = activity.itemList.getOrNull(position) ?: return
            val engine = activity.player ?: return
            // A repeat of the current page is ignored unless reason is 2. Because currentIndex
            // starts at -1, the first call for page 0 passes even with reason 0.
            if (reason != 2 && position == activity.currentIndex) return
            activity.currentIndex = position
            // An item without a source stops here, and the engine is left untouched.
            val source = item.source ?: return
            // The cover is shown after stopping, so it hides the old frame until
            // onPlaybackStateChanged reports that the new source is playing.
            engine.stop()
            activity.overlayBinding?.coverImage?.visibility = View.VISIBLE
            engine.setSource(source)
            engine.play()
        }
    }

    /** Opening from other pages (search results, basic-mode home). */
    object RouteHelper {
        @JvmStatic
        fun navigateTo(theaterParentId: Int) = start(theaterParentId)
    }

    /**
     * Filled from the route extra. It stays 0 when the extra is absent, and initData sends it as
     * it is.
     */
    @JvmField
    @Autowired(name = KEY_THEATER_PARENT_ID)
    var theaterParentId: Int = 0

    @JvmField
    var theaterDetail: TheaterDetailBean? = null

    @JvmField
    var adapter: VideoSimpleDetailAdapter? = null

    /**
     * One entry per page. changePage indexes into it with list positions, so its order must match
     * the rows of the RecyclerView.
     */
    @JvmField
    val itemList = ArrayList<PlayItem>()

    /** The cover layer over the player. */
    @JvmField
    var overlayBinding: ItemVideoSimplePlayBinding? = null

    @JvmField
    var player: TTVideoEngine? = null

    /**
     * Stays -1 until a page is chosen, and onResume relies on that to skip playing before any
     * source has been set.
     */
    var currentIndex = -1

    /**
     * The Surface wrapped around the current texture. It is released and replaced whenever the
     * texture changes.
     */
    private var renderSurface: Surface? = null

    override fun statPageName(): String = "page_simple_drama_detail"

    override fun initView() {
        mToolbar.visibility = View.GONE
        overlayBinding = binding.overlay
        binding.ivBack.setOnClickListener { finish() }

        val engine = TTVideoEngine(this)
        engine.setVideoEngineCallback(object : VideoEngineCallback {
            override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
                if (playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING) {
                    overlayBinding?.coverImage?.visibility = View.GONE
                }
            }

            // With 3 items and currentIndex 2, next is 3, which is not below 3, so the last
            // episode restarts from 0.
            override fun onCompletion(engine: TTVideoEngine) {
                // One episode per page: the next page plays when there is one, else it replays.
                val next = currentIndex + 1
                if (next < itemList.size) {
                    binding.recyclerView.smoothScrollToPosition(next)
                    // changePage is called at once instead of waiting for the scroll. When the
                    // scroll later goes idle on the same index, that call is ignored as a repeat.
                    changePage(this@SimplePlayerActivity, next, 0)
                } else {
                    engine.seekTo(0, null)
                    engine.play()
                }
            }
        })
        player = engine
        binding.playerView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The previous Surface is released before a new one wraps the texture, so only one
                // is held at a time.
                renderSurface?.release()
                renderSurface = Surface(surface).also { player?.setSurface(it) }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // The surface is detached from the engine before it is released. Returning true
                // lets the TextureView release the SurfaceTexture itself.
                player?.setSurface(null)
                renderSurface?.release()
                renderSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

        val detailAdapter = VideoSimpleDetailAdapter(this, viewModel)
        adapter = detailAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Snapping stops each fling on one whole page, so the first fully visible position is the
        // page at rest.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = detailAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state counts, so one swipe gives one page change rather than one
                // per scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // A result of -1, meaning no row is fully visible, is skipped.
                if (position >= 0) changePage(this@SimplePlayerActivity, position, 0)
            }
        })
    }

    override fun initObserver() {
        viewModel.theaterDetail.observe(this, SwitchObserver(13, this))
    }

    override fun initData() {
        val id = theaterParentId
        viewModel.rxHttpRequest {
            requestCode = NetUrl.THEATER_SIMPLE_PARENT_DETAIL
            // The awaited response is written straight into theaterDetail, and that write drives
            // the observer set in initObserver.
            onRequest = {
                viewModel.theaterDetail.value = RxHttp.get(NetUrl.THEATER_SIMPLE_PARENT_DETAIL)
                    .add("theater_parent_id", id)
                    .add("play_data", 1)
                    .toAwaitResponse<TheaterDetailBean>()
                    .await()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only after a page has been chosen.
        if (currentIndex >= 0) player?.play()
    }

    override fun onDestroy() {
        // The engine is released asynchronously, and the field is cleared so that later surface
        // callbacks and changePage find no engine and return.
        player?.releaseAsync()
        player = null
        super.onDestroy()
    }
}
