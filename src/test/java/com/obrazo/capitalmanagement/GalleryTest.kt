/*
 * Exercises the image viewer, the media picker and a few text, money and date helpers under
 * Robolectric. startApp grants the storage and media permissions and registers FakeMediaStore
 * under the media authority. That lets seed write a real file and insert its MediaStore row where
 * the picker's query reads it. Each test starts the picker or the viewer from host, then builds
 * that activity from the intent host's shadow recorded and drives it with taps and touches. Picker
 * results are read from a list that the RxGalleryFinal subscription made by collect fills.
 */
package com.obrazo.capitalmanagement

import android.Manifest.permission.*
import android.content.*
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.*
import android.provider.MediaStore
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.*
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity
import com.brivilin.ultra.Ultra
import com.brivilin.ultra.custom.MoneyValueFilter
import com.brivilin.ultra.utils.*
import com.obrazo.capitalmanagement.assist.mojito
import net.lanrorel.mojito.ui.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.awt.image.BufferedImage
import java.io.*
import java.time.Duration
import javax.imageio.ImageIO

/** The MediaStore the picker queries: a SQLite table per collection. */
class FakeMediaStore : ContentProvider() {
    /**
     * One in-memory database per provider instance. The columns have no declared types, so SQLite
     * stores whatever values seed's ContentValues hold.
     */
    private val db = SQLiteDatabase.create(null).apply {
        listOf("images", "video", "file").forEach {
            execSQL("create table $it (_id integer primary key, title, _data, mime_type, date_added, date_modified, width, height, _size, duration)")
        }
    }
    override fun onCreate() = true
    /**
     * The table is the second path segment. For MediaStore's external images URI the segments are
     * external, images, media, so index 1 picks images; the video URI gives video and
     * Files.getContentUri("external") gives file. Selection, arguments and sort order go to SQLite
     * unchanged.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        db.query(uri.pathSegments[1], p, s, a, null, null, o)
    /**
     * The _id that SQLite assigns becomes the last segment of the returned URI.
     */
    override fun insert(uri: Uri, v: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[1], null, v))
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** The image viewer and the media picker as the screens call them. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @get:Rule
    val rule = ServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private lateinit var host: AppCompatActivity

    @Before
    fun startApp() {
        Prefs.save(READ_AGREEMENT, true)
        app.onCreate()
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, MANAGE_EXTERNAL_STORAGE)
        // Registered under the media authority that MediaStore URIs use, so the resolver calls
        // from both seed and the picker land on FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Advances the main looper's clock by ms, running every task posted or delayed within that
     * span.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Encodes an all-black w×h RGB image as real JPEG bytes.
     */
    private fun jpeg(w: Int, h: Int) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    /** A file in external storage, listed in [collection] as the media scanner lists it. */
    private fun seed(collection: Uri, name: String, mime: String, modified: Long, bytes: ByteArray = ByteArray(1024),
                     size: Long = bytes.size.toLong(), duration: Long = 0): File {
        // _size defaults to the written length but can be set far larger without writing those
        // bytes, and the document test relies on that.
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        app.contentResolver.insert(collection, contentValuesOf("title" to file.nameWithoutExtension, "_data" to file.path,
            "mime_type" to mime, "date_modified" to modified, "_size" to size, "duration" to duration))
        return file
    }

    private fun <T> collect(into: MutableList<T>) = object : RxBusResultDisposable<T>() { override fun onEvent(t: T) { into += t } }

    /**
     * Waits until the grid holds count items and the last one is laid out, so later taps by
     * position find their view holder. count is the number of items the picker lists, not the
     * number of seeded rows.
     */
    private fun open(gallery: RxGalleryFinal, count: Int): Pair<MediaActivity, RecyclerView> {
        gallery.openGallery()
        val media = Robolectric.buildActivity(MediaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rv = media.findViewById<RecyclerView>(R.id.rv_media)
        rule.waitFor { rv.adapter?.itemCount == count && rv.findViewHolderForAdapterPosition(count - 1) != null }
        return media to rv
    }

    /**
     * Idles 100 ms so pending layout runs, then clicks. A position that is not laid out throws on
     * the !!.
     */
    private fun RecyclerView.tap(position: Int) = idle(100).let { findViewHolderForAdapterPosition(position)!!.itemView.performClick() }

    /** Taps a photo that calls View.mojito(urls, position), as the feeds do, and starts the viewer. */
    private fun openViewer(urls: List<String>, position: Int): ImageMojitoActivity {
        val photo = View(host).apply { setOnClickListener { it.mojito(urls, position) } }
        host.setContentView(FrameLayout(host).apply { addView(photo, 200, 200) })
        idle()
        photo.performClick()
        return Robolectric.buildActivity(ImageMojitoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().also { idle() }
    }

    /**
     * p800.jpg is 800×400 and p400.jpg is 400×800, because the height is 1200 minus the width.
     */
    private fun photos() = listOf(800, 400).map { File(app.cacheDir, "p$it.jpg").apply { writeBytes(jpeg(it, 1200 - it)) } }

    private fun ImageMojitoActivity.indicator() = (binding.indicatorLayout.getChildAt(0) as TextView).text.toString()

    /**
     * Sends one gesture along the view's vertical middle. The first x is DOWN, the last is UP and
     * any in between are MOVE, spaced 10 ms apart from one down time. Two equal xs make a tap in
     * place.
     */
    private fun touch(view: View, vararg xs: Float) {
        val t = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, view.height / 2f, 0))
        }
        idle()
    }

    @Test
    fun aTappedPhotoOpensFullScreenSwipesToTheNextAndCloses() {
        val viewer = openViewer(photos().map { Uri.fromFile(it).toString() }, 0)
        assertNotEquals(0, viewer.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals("1/2", viewer.indicator())
        val pager = viewer.binding.viewPager
        val w = pager.width.toFloat()
        // Drags from 90% to 10% of the pager's width, right to left, which pages forward. The
        // repeated last x adds an UP with no further movement.
        touch(pager, w * .9f, w * .7f, w * .4f, w * .1f, w * .1f)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", viewer.indicator())
        val page = viewer.supportFragmentManager.fragments.filterIsInstance<ImageMojitoFragment>().first { it.pagePosition == 1 }
        touch(page.requireView().findViewById(R.id.mojitoView), 50f, 50f)
        assertTrue(viewer.isFinishing && ImageMojitoActivity.config == null)
    }

    @Test
    fun theDownloadCoverSavesTheShownPhotoFromTheServer() {
        // Each photo is served under its key, so the downloaded file can be compared byte for
        // byte.
        val photos = listOf(800, 400).map { "p$it.jpg" to jpeg(it, 1200 - it) }.onEach { (key, bytes) -> rule.server.keepFile(key, bytes) }
        val viewer = openViewer(photos.map { rule.server.fileUrl(it.first) }, 1)
        // Emptied first so that single() finds only the file this download writes.
        val saveDir = File(Ultra.imageSavePath).apply { deleteRecursively() }
        viewer.findViewById<View>(R.id.ib_download).performClick()
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The expected bytes are photos[1] because the viewer opened at position 1.
        assertArrayEquals(photos[1].second, saveDir.listFiles()!!.single().readBytes())
    }

    @Test
    fun aPickedPhotoComesBackCropped() {
        val photo = seed(IMAGES, "a.jpg", "image/jpeg", 100, jpeg(800, 400))
        val got = mutableListOf<ImageRadioResultEvent>()
        val (media, grid) = open(RxGalleryFinal.with(host).radio().image().crop().cropWithAspectRatio(1f, 1f)
            .cropMaxResultSize(512, 512).subscribe(collect(got)), 2)
        grid.tap(1)
        rule.waitFor { got.isNotEmpty() }
        assertEquals(photo.path, got.single().result.originalPath)
        assertTrue(File(got[0].result.cropPath).length() > 0 && media.isFinishing)
    }

    @Test
    fun aPickedVideoComesBackWithinTheCallersLength() {
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // long.mp4 has the later date_modified (200) and is the row at position 1; clip.mp4 (100)
        // is at position 2.
        seed(videos, "long.mp4", "video/mp4", 200, duration = 9 * 60_000L)
        val clip = seed(videos, "clip.mp4", "video/mp4", 100, duration = 7 * 60_000L)
        val got = mutableListOf<ImageMultipleResultEvent>()
        // With maxMinute(8), the 9-minute video is refused with a toast and the 7-minute one is
        // taken.
        val (media, grid) = open(RxGalleryFinal.with(host).video().apply { maxMinute(8); multiple(); maxSize(1); subscribe(collect(got)) }, 3)
        grid.tap(1)
        assertEquals(app.getString(R.string.gallery_video_too_long, 8), ShadowToast.getTextOfLatestToast())
        grid.tap(2)
        media.findViewById<View>(R.id.tv_done).performClick()
        assertEquals(listOf(clip.path), got.single().result.map { it.originalPath })
        // 7 × 60,000 ms is 420 s, shown as 07:00.
        assertEquals("07:00", got[0].result[0].stringDuration)
    }

    @Test
    fun aPickedDocumentComesBackWithinTheSizeLimit() {
        ShadowEnvironment.addExternalDir("sdcard") // read by Environment.isExternalStorageManager()
        val files = MediaStore.Files.getContentUri("external")
        seed(files, "sheet.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", 300)
        // 60 shl 20 is 62,914,560 bytes (60 MiB) in _size, above maxFileSize(50), while the file
        // on disk is only 1 KB. The refusal therefore follows the listed size, not the file.
        seed(files, "big.pdf", "application/pdf", 200, size = 60L shl 20)
        val plan = seed(files, "plan.pdf", "application/pdf", 100)
        val got = mutableListOf<FileResultEvent>()
        // Of the three seeded rows the picker lists 2. Position 0 is big.pdf and position 1 is
        // plan.pdf.
        val (media, list) = open(RxGalleryFinal.with(host).file().exclude("3").maxFileSize(50).subscribe(collect(got)), 2)
        list.tap(0)
        assertEquals("不支持50M以上的文件", ShadowToast.getTextOfLatestToast())
        list.tap(1)
        assertEquals(plan.path, got.single().result.originalPath)
        assertTrue(media.isFinishing)
    }

    @Test
    fun multiplePhotosKeepThePreselectedAndStopAtMaxSize() {
        val (a, b, c) = listOf("a", "b", "c").mapIndexed { i, n -> seed(IMAGES, "$n.jpg", "image/jpeg", 300L - 100 * i) }
        val got = mutableListOf<ImageMultipleResultEvent>()
        val (media, grid) = open(RxGalleryFinal.with(host).image().multiple().maxSize(2)
            .selected(listOf(MediaBean().apply { originalPath = a.path })).subscribe(collect(got)), 4)
        val done = media.findViewById<TextView>(R.id.tv_done)
        assertEquals("完成(1/2)", done.text.toString())
        // The selection runs like this: a is preselected (1/2); b at position 2 gives 2/2; c at 3
        // is refused at the cap; a at 1 is deselected; c is then taken, which leaves b and c.
        grid.tap(2)
        grid.tap(3)
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast())
        assertEquals("完成(2/2)", done.text.toString())
        grid.tap(1)
        grid.tap(3)
        done.performClick()
        assertEquals(listOf(b.path, c.path), got.single().result.map { it.originalPath })
    }

    @Test
    fun emptyTextMoneyInputAndDateRules() {
        assertTrue(isEmpty(null) && isEmpty("") && !isEmpty(" "))
        assertTrue(isEmpty("a", null) && !isEmpty("a", "b"))
        val money = EditText(app).apply { filters = arrayOf(MoneyValueFilter()) }
        // Clears the field, then appends one character at a time so the filter judges each
        // keystroke. 12.345 stops at two decimals, .5 gains a leading 0, and a second dot or any
        // non-digit is dropped.
        fun type(keys: String) = money.run { setText(""); keys.forEach { text.append(it.toString()) }; text.toString() }
        assertEquals("12.34", type("12.345"))
        assertEquals("0.5", type(".5"))
        assertEquals("1.23", type("1.2.3"))
        assertEquals("12", type("1a2-"))
        val day = DateUtils.parse("2020-01-31 12:00:00")!!
        assertEquals("2020-01-31 00:00:00", DateUtils.formatDate(day))
        // A month after 31 January is clamped to February's last day, which is 29 in the leap year
        // 2020.
        assertEquals("2020-02-29", DateUtils.formatDate(DateUtils.getNextMonth(day), "yyyy-MM-dd"))
        assertNull(DateUtils.parse("31/01/2020"))
        assertTrue(DateUtils.isToday(System.currentTimeMillis()))
        // 86,400,000 ms is 24 hours, so this is the same moment yesterday.
        assertFalse(DateUtils.isToday(System.currentTimeMillis() - 86_400_000L))
    }
}
