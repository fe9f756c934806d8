#!/usr/bin/env python3
"""Stand-in for the app's backend: a small HTTP server on 127.0.0.1, standard library only.

Every call of ConfigManager.getData arrives here as POST /<endpoint> with form parameters.
Lists come from data.json beside this file. Sign-in endpoints are plain: no SMS is sent, the
code of send-otp is kept in memory and only the test endpoint test-last-otp tells it.
Usage: server.py [port]   (default 8089)
"""
import json
import os
import random
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
STATE = {"otp": {}, "users": 0}


def update_profile(p):
    STATE["users"] += 1
    user = {k: v for k, v in p.items() if k != "image"}
    user["auto_id"] = p.get("auto_id") or str(1000 + STATE["users"])
    if p.get("image"):
        user["photo_url"] = p["image"]
    return 200, user


def send_otp(p):
    if not p.get("phone"):
        return 400, "Phone number is missing"
    STATE["otp"][p["phone"]] = "%04d" % random.randint(0, 9999)
    return 200, {"status": "success", "message": "Code sent"}


def verify_otp(p):
    if p.get("phone") and STATE["otp"].get(p["phone"]) == p.get("otp"):
        del STATE["otp"][p["phone"]]
        return 200, {"status": "success", "message": "Phone number verified"}
    return 400, "Invalid code"


ROUTES = {
    "get-profile-basic-data": lambda p: (200, DATA["profile"]),
    "get-profile-metadata": lambda p: (200, DATA["profile_metadata"]),
    "update-profile": update_profile,
    "send-otp": send_otp,
    "verify-otp": verify_otp,
    "test-last-otp": lambda p: (200, STATE["otp"].get(p.get("phone"), "")),
}


class Handler(BaseHTTPRequestHandler):
    def handle_call(self, params):
        route = ROUTES.get(urlparse(self.path).path.strip("/"))
        code, body = route({k: v[0] for k, v in params.items()}) if route else (404, "Unknown endpoint")
        data = (body if isinstance(body, str) else json.dumps(body)).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_call(parse_qs(urlparse(self.path).query))

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_call(parse_qs(self.rfile.read(length).decode()))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("server on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
