/*
 * Collects basic profile details for an identity type chosen on an earlier screen, then submits
 * them. A sticky StartEditBasicUserInfoEvent sets chosenType and chosenSubType, and setupUi adapts
 * the required markers, the field picker and the company label to that type. The avatar, company
 * and professional fields arrive through a gallery callback, an activity result and a
 * ChooseFieldEvent. Each of these, and every edit of the name or position, calls
 * checkIsFillComplete to enable or disable the commit button. Commit sends an IdentityTypeBody
 * through the view model. Its observer saves the type to Prefs and posts OnChooseIdentityEvent,
 * then either closes the screen or offers a publish screen; showLoading in setIdentity is matched
 * by dismissLoading in that observer.
 */
package com.obrazo.capitalmanagement.ui.common

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.assist.bus.StartEditBasicUserInfoEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.IdentityTypeBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishProjectActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.viewmodel.common.SetIdentityTypeViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is itself the click listener for the avatar, company, field picker and commit
 * views, and the text watcher for both the name and position fields.
 */
class EditBasicUserInfoFragment : BaseFragment(R.layout.fragment_edit_basic_user_info), View.OnClickListener,
    TextWatcher {

    private val viewModel: SetIdentityTypeViewModel by viewModel()

    /**
     * Set only by onChooseType and compared against the IdentityType constants; while it is null
     * or empty, checkIsFillComplete keeps commit disabled.
     */
    private var chosenType: String? = null

    /**
     * Never inspected here; it is copied into the request body and into Prefs as it arrived.
     */
    private var chosenSubType: String? = null

    /**
     * Replaced wholesale by each ChooseFieldEvent; it is only submitted when the type is OTHER.
     */
    private var chosenFields: List<ConfigBean>? = null

    /**
     * Cropped image file path from the gallery; completeness never depends on it.
     */
    private var avatarPath: String? = null

    /**
     * Both come from the search screen result; companyName is required for every non-OTHER type,
     * while companyId is only submitted.
     */
    private var companyName: String? = null
    private var companyId: String? = null

    override fun initView(view: View) {

        requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_company).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_choose_field).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.et_name).disableEmoji()
        requireView().findViewById<EditText>(R.id.et_name).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.et_position).disableEmoji()
        requireView().findViewById<EditText>(R.id.et_position).addTextChangedListener(this)

        // The sticky event can set chosenType before the view exists, and onChooseType skips
        // setupUi in that case, so the type's layout is applied here instead.
        if (isEmpty(chosenType).not()) setupUi()

        initViewModel()
    }

    private fun setupUi() {
        // The required markers and field picker mirror checkIsFillComplete: OTHER needs only
        // fields, and the other types need name, company and position.
        if (chosenType == IdentityType.OTHER) {
            requireView().findViewById<TextView>(R.id.tv_name_required).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_company_name_required).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_position_required).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_area_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_choose_field).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_name_required).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_company_name_required).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_position_required).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_area_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_choose_field).visibility = View.GONE
        }
        // This title text is also passed to the search screen in editCompanyName, so these three
        // types search under the mechanism-name heading.
        if (chosenType == IdentityType.CAPITAL_STAFF ||
            chosenType == IdentityType.PROFESSIONAL_STAFF ||
            chosenType == IdentityType.IPO_STAFF
        ) {
            requireView().findViewById<TextView>(R.id.tv_company_name_title).setText(R.string.mechanism_name)
        } else {
            requireView().findViewById<TextView>(R.id.tv_company_name_title).setText(R.string.company_name)
        }
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            if (it.isOk()) {
                // Prefs are written only after the server accepts the identity, never on failure.
                Prefs.save("identityType", chosenType)
                Prefs.save("subServiceType", chosenSubType)
                Bus.post(OnChooseIdentityEvent())
                // After success the activity always finishes: at once for OTHER, otherwise from
                // either the confirm or the cancel button of the dialog.
                if (chosenType == IdentityType.OTHER) {
                    activity?.finish()
                } else {
                    val builder = AlertDialogFactory.Builder(requireContext())
                    if (chosenType == IdentityType.ENTERPRISE_PERSONNEL) {
                        builder.setTitle("发布项目")
                            .setMessage("发布引资/上市/并购/改制等企业需求信息以获得更多商业机会")
                            .setConfirmText("去发布")
                            .setOnConfirmClickListener { _, _ ->
                                startActivity(PublishProjectActivity.getCallingIntent(requireContext()))
                                activity?.finish()
                            }
                    } else {
                        builder.setTitle("创建名片")
                            .setMessage("创建个人名片吸引企业人士的关注以获得更多项目合作机会")
                            .setConfirmText("去创建")
                            .setOnConfirmClickListener { _, _ ->
                                when (chosenType) {
                                    IdentityType.CAPITAL_STAFF -> {
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                PublishCapitalActivity::class.java
                                            )
                                        )
                                    }
                                    IdentityType.PROFESSIONAL_STAFF -> {
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                PublishServiceActivity::class.java
                                            )
                                        )
                                    }
                                    IdentityType.IPO_STAFF -> {
                                        startActivity(PublishServiceActivity.getIpoIntent(requireContext()))
                                    }
                                }
                                activity?.finish()
                            }
                    }
                    builder.setOnCancelClickListener { _, _ ->
                        activity?.finish()
                    }.build()
                        .show()
                }
            } else {
                // On failure the screen stays open with the message, so the user can correct and
                // resubmit.
                showToast(it.msg)
            }
            dismissLoading()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sdv_avatar -> setAvatar()
            R.id.tv_company -> editCompanyName()
            // The current selection is passed in; the new one comes back later through
            // onChooseField.
            R.id.tv_choose_field -> startActivity(
                ChooseProfessionalFieldActivity.getCallingIntent(
                    requireContext(),
                    chosenFields
                )
            )
            R.id.btn_commit -> setIdentity()
        }
    }

    private fun setIdentity() {
        showLoading()
        // It stays null for non-OTHER types even if fields were picked; for OTHER, typeIds "3" and
        // "7" become "3,7".
        var professionalField: String? = null
        if (chosenType == IdentityType.OTHER) {
            chosenFields?.let { list ->
                professionalField = list.map { it.typeId }.joinToString(",")
            }
        }
        viewModel.setIdentity(
            IdentityTypeBody(
                chosenType,
                avatarPath,
                requireView().findViewById<EditText>(R.id.et_name).getTextString(),
                companyName,
                companyId,
                requireView().findViewById<EditText>(R.id.et_position).getTextString(),
                professionalField,
                chosenSubType
            )
        )
    }

    /**
     * A result other than RESULT_OK leaves the previous company untouched.
     */
    private fun editCompanyName() {
        ((activity as BaseActivity?)?.startForActivityResult(
            SearchConfigActivity.getCallingIntent(requireContext(), requireView().findViewById<TextView>(R.id.tv_company_name_title).text.toString(), ConfigRootId.COMPANY)
        ) { resultCode, result ->
            if (resultCode == Activity.RESULT_OK) {
                // The id and display name travel in the "resultId" and "resultData" extras.
                companyId = (result.getStringExtra("resultId"))
                companyName = (result.getStringExtra("resultData"))
                requireView().findViewById<TextView>(R.id.tv_company).text = companyName
                checkIsFillComplete()
            }
        })
    }

    @Subscribe
    fun onChooseField(event: ChooseFieldEvent) {
        // A null list clears the selection but keeps the old label, so an OTHER user would see
        // fields yet have commit disabled.
        this.chosenFields = event.fields
        chosenFields?.let { list ->
            requireView().findViewById<TextView>(R.id.tv_choose_field).text =
                list.map { it.name }.joinToString(" ")
        }
        checkIsFillComplete()
    }

    /**
     * Picks one image, crops it to a square of at most 512 by 512, and loads it through Fresco.
     */
    private fun setAvatar() {
        RxGalleryFinal.with(requireContext())
            .radio()
            .image()
            .crop()
            .cropWithAspectRatio(1F, 1F)
            .cropMaxResultSize(512, 512)
            .imageLoader(ImageLoaderType.FRESCO)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                    avatarPath = baseResultEvent.result.cropPath
                    requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar)
                        .setImageURI("file://$avatarPath")
                    checkIsFillComplete()
                }
            }).openGallery()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Fires for both the name and position fields, so every keystroke re-evaluates the commit
     * button.
     */
    override fun afterTextChanged(editable: Editable?) {
        checkIsFillComplete()
    }

    /**
     * For example, a CAPITAL_STAFF user with name and company filled but an empty position stays
     * disabled, while an OTHER user with one chosen field is enabled even with every text field
     * blank.
     */
    private fun checkIsFillComplete() {
        var incomplete = false
        if (chosenType == IdentityType.OTHER) {
            if ((chosenFields?.size ?: 0) == 0)
                incomplete = true
        } else if (isEmpty(chosenType)) {
            incomplete = true
        } else {
            if (requireView().findViewById<EditText>(R.id.et_name).isThisEditTextEmpty()
                || isEmpty(companyName)
            ) {
                incomplete = true
            } else {
                if (requireView().findViewById<EditText>(R.id.et_position).isThisEditTextEmpty()) incomplete =
                    true
            }
        }
        requireView().findViewById<Button>(R.id.btn_commit).isEnabled = !incomplete
    }

    /**
     * Being sticky, the last posted event is delivered even when it was posted before this
     * fragment subscribed.
     */
    @Subscribe(sticky = true)
    fun onChooseType(event: StartEditBasicUserInfoEvent) {
        chosenType = event.identity
        chosenSubType = event.subService
        // The sticky event may arrive before the view exists; initView applies the UI then
        if (view?.findViewById<TextView>(R.id.tv_name_required) != null) setupUi()
    }

}
