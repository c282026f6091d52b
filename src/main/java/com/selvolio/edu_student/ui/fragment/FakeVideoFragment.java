package com.selvolio.edu_student.ui.fragment;

import com.selvolio.edu_student.improve.fragment.ImFakeVideoFragment;

/**
 * The pseudo-live class's chat with the teacher (accid set by FakeVideoActivity once the
 * teacher's shop is loaded): the improve plan's ImFakeVideoFragment, under the name that
 * FakeVideoActivity uses.
 */
public class FakeVideoFragment extends ImFakeVideoFragment {
}
