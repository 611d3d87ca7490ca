package com.pelnoren.student.business.common.model.respond;

import com.pelnoren.student.business.common.model.Student;

/**
 * 登录结果：the whole reply is the student's session (result/resultMsg plus the Student fields),
 * so a successful reply is handed to StudentAPP.setSession as it is.
 */
public class LoginRespond extends Student {
}
