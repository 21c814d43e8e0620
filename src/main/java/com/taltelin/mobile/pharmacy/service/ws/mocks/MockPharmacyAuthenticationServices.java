package com.taltelin.mobile.pharmacy.service.ws.mocks;

import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.MachineToken;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import java.util.ArrayList;
import java.util.List;

public class MockPharmacyAuthenticationServices {

    /**
     * Returns a mocked sign in response chosen by the given user id.
     */
    public static AuthenticationResponse signIn(
            String userGuid) {
        // user without a linked account
        if (userGuid.equals("user.notlinked")) {
            // The user id is matched exactly and case-sensitively. A null userGuid throws
            // NullPointerException before any branch is checked.
            return new AuthenticationResponse(false, false, false, "", "",
                    false, false);
        }
        // invalid id and password
        else if (userGuid.equals("user.invalid")) {
            return new AuthenticationResponse(true, false, false,
                    "mock message: invalid id and password", "", false, false);
        }
        // locked by password
        else if (userGuid.equals("user.passwordlocked")) {
            return new AuthenticationResponse(true, true, false,
                    "mock message: your account is locked. call the customer support center.",
                    "", false, false);
        }
        // locked by security questions
        else if (userGuid.equals("user.questionslocked")) {
            return new AuthenticationResponse(true, false, false,
                    "mock message: your account is locked. call the customer support center.",
                    "", true, false);
        }
        // unlocked
        else if (userGuid.equals("user.unlocked")) {
            // This uses the same message text as the locked cases; only the final flag tells it
            // apart from them.
            return new AuthenticationResponse(true, false, false,
                    "mock message: your account is locked. call the customer support center.",
                    "", false, true);
        } else {
            // Every id that is not listed falls through to here, which is the only branch that
            // supplies a non-empty identifier string.
            return new AuthenticationResponse(false, false, true, "",
                    "6eb7e434-db4f-4a7e-bb79-4756efacb383", false, false);

        }
    }

    /**
     * Returns three mocked security questions.
     */
    public static List<SecurityQuestion> getSecurityQuestions() {

        // All three questions are built with the same numeric and boolean arguments; only their
        // ids and text differ.
        List<SecurityQuestion> question = new ArrayList<SecurityQuestion>();
        question.add(new SecurityQuestion("1", "what is the first number", 1,
                false));
        question.add(new SecurityQuestion("2", "what is the second number", 1,
                false));
        question.add(new SecurityQuestion("3", "what is the third number", 1,
                false));
        return question;

    }

    /**
     * Returns a mocked answer validation; only user.incorrectanswer fails.
     */
    public static AnswerValidationResponse answerSecurityQuestions(
            PharmacyUserRepo user) {
        AnswerValidationResponse answerValidation;
        // incorrect answers for user.incorrectanswer
        if (user.getPharmacyUser().getUserId()
                .equals("user.incorrectanswer")) {
            answerValidation = new AnswerValidationResponse();
            answerValidation.setAccountIsLocked(false);
            answerValidation.setValid(false);

        } else {
            answerValidation = new AnswerValidationResponse();
            answerValidation.setAccountIsLocked(false);
            answerValidation.setValid(true);
            MachineToken token = new MachineToken();
            // The expiry is a fixed timestamp, so this token stays the same whether or not that
            // time has passed.
            token.setExpires("2015-06-15T10:39:46.595-04:00");
            token.setValue("2e1abafcb284aabf66021fd5bb3e66e46090d");

            answerValidation.setMachineToken(token);
        }

        return answerValidation;
    }
}
