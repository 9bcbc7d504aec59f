/*
 * Firebase data holder for a token and email; extra stored properties are ignored when mapping.
 */
package com.elreza.footballvideostatus.Utils;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Token {
    public String token;
    public String email;


    public Token() {
    }

    public Token(String token) {
        this.token = token;
    }

}
