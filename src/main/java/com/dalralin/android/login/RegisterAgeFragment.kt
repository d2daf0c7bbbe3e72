/*
 * Registration page where the user picks an age from a spinner, and the choice is written into the
 * shared UserProfile. Each selection sets mUserProfile.age and calls the MasterDialogInterface
 * callback, which receives nothing until setMasterDialogListener has been called.
 * onFragmentSelected opens the spinner once, and it relies on onCreateView having already set
 * binding. Both validation checks always return true, because the spinner always holds an age.
 */
package com.dalralin.android.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.dalralin.android.databinding.FragmentRegisterAgeCupichatBinding
import com.dalralin.android.model.UserProfile

class RegisterAgeFragment : MasterBaseFragment {

    /**
     * The public no-argument constructor lets the framework recreate the fragment, while
     * newInstance uses the private one to pass in the profile.
     */
    constructor() : super()
    private constructor(userProfile: UserProfile) : super(userProfile)

    private lateinit var binding: FragmentRegisterAgeCupichatBinding

    private var mCallback: MasterBaseFragment.MasterDialogInterface? = null
    /**
     * A list index equals a spinner position, so position 0 is age 18 and position 81 is age 99.
     */
    val ages = (18..99).toList()
    private var openSpinner = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterAgeCupichatBinding.inflate(layoutInflater)
        val adapter =ArrayAdapter(mAct, android.R.layout.simple_list_item_1, ages)
        binding.spAge.adapter = adapter
        binding.spAge.setSelection(0)
        binding.spAge.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                mUserProfile.age = ages[position]
                mCallback?.onReadyToCheck()
                mCallback?.onAgeSelected()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        return binding.root
    }

    override fun onFragmentSelected() {
        // Open the age picker automatically the first time the page is shown
        if (openSpinner) {
            openSpinner = false
            // post delays the click until the view has been laid out, so the dropdown opens once
            // the page is on screen.
            binding.spAge.post { binding.spAge.performClick() }
        }
    }

    override fun setMasterDialogListener(callback: MasterBaseFragment.MasterDialogInterface) {
        this.mCallback = callback
    }

    override fun isDataCorrect(showError: Boolean): Boolean {
        return true
    }

    override fun isDataEntered(): Boolean {
        return true
    }

    companion object {

        fun newInstance(userProfile: UserProfile) = RegisterAgeFragment(userProfile)

    }


}
